/*
 * Handles a click by running one of many actions, chosen by the integer kind fixed at
 * construction, after casting target to the type that kind expects. Its actions include opening a
 * mail app, closing a dialog, stepping a counter up, hiding the keyboard and going back, adding a
 * contact screen to the back stack, checking media permissions before opening a file picker, and
 * forwarding a dialog's stored action. Others forward leaderboard terms, open a map, go back
 * twice, or mark a rating as good. Kinds without their own case, negatives included, fall into the
 * rating-dialog branch. A target of the wrong type throws ClassCastException on click.
 */
package app.listeners

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import callbacks.OptionCallback
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.faq.category.CategoryFragment
import com.alsabex.selfcare.ui.dialog.CurrentBillPayDialog
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.accountverification.view.VerifyOtpFragment
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.AbsPollViewHolder
import com.alsabex.selfcare.v2.faq.view.CategoriesFragment
import com.alsabex.selfcare.v2.faq.view.ContactUsFragment
import com.alsabex.selfcare.v2.faq.view.SendEmailTicketFragment
import com.alsabex.selfcare.v2.quiltV2.view.DashboardDialogFragment
import com.alsabex.selfcare.v2.referral.view.leaderboard.LeaderboardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.AccountOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.SphereTransactionDetailFragment
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportResultFragment
import androidx.core.content.ContextCompat
import app.ui.counter.CounterView
import ui.map.MapFragmentFactory
import extensions.navigate
import androidx.core.app.ActivityCompat
import app.rating.RatingDialog

/**
 * Click listener whose behaviour is chosen by [kind]; [target] is the object the click acts on.
 */
class SwitchClickListener(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : View.OnClickListener {
    /**
     * The view argument is unused; behaviour depends only on kind and target.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as DiscoverDialogFragment).cancel()
            1 -> {
                val support = target as CategoryFragment
                val intent = Intent(Intent.ACTION_SENDTO)
                val to = support.getString(R.string.ncl_feedback_email_uri)
                intent.data = Uri.parse(to)
                val packageManager = support.context?.packageManager
                // The activity starts only when the fragment has a context and resolveActivity
                // finds a handler. Otherwise startActivity would throw ActivityNotFoundException,
                // so a device without a matching app does nothing instead.
                if (packageManager != null) {
                    val activities = packageManager
                        .resolveActivity(intent, 0)
                    if (activities != null) {
                        support.startActivity(intent)
                    }
                }
            }
            // Closing goes through the target's runOnUiThread rather than calling finish directly.
            2 -> (target as CurrentBillPayDialog).runOnUiThread {
                (target as CurrentBillPayDialog).finish()
            }
            3 -> {
                target as CounterView<*>
                // The prefix increment stores the new position first: from 2, position becomes 3
                // and updateButtons gets 3. No upper bound is checked; this is the opposite of
                // kind 4 in ActionClickListener.
                target.updateButtons(++target.position)
            }
            4 -> {
                target as VerifyOtpFragment
                // The keyboard is hidden before going back, while the activity's focused view
                // still exists.
                ViewUtils.hideKeyboard(target.activity?.currentFocus)
                target.activity?.onBackPressed()
            }
            5 -> {
                (target as AbsPollViewHolder).hideOnboarding()
            }
            6 -> {
                target as CategoriesFragment
                val contactUsFragment = ContactUsFragment()
                contactUsFragment.arguments = null
                val activity = target.activity
                // The contact screen is added on top inside help_root_container, not swapped in,
                // and is put on the back stack under the same tag, so Back pops it. A detached
                // fragment does nothing.
                if (activity != null) {
                    val fragmentManager = activity.supportFragmentManager
                    if (fragmentManager != null) {
                        val fragmentTransaction = fragmentManager.beginTransaction()
                        fragmentTransaction.add(
                            R.id.help_root_container, contactUsFragment,
                            "ContactUsFragment"
                        )
                        fragmentTransaction.addToBackStack("ContactUsFragment")
                        fragmentTransaction.commit()
                    }
                }
            }
            7 -> {
                target as SendEmailTicketFragment
                // The flag is 1 on Android 13 (TIRAMISU) and later, where images and video have
                // their own read permissions, and 0 on older versions, which use
                // READ_EXTERNAL_STORAGE.
                val permission = if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    1
                } else {
                    0
                }

                if (permission != 0) {
                    val permissionStatus = ContextCompat.checkSelfPermission(
                        target.requireActivity(),
                        Manifest.permission.READ_MEDIA_IMAGES
                    )
                    val videoPermissionStatus = ContextCompat.checkSelfPermission(
                        target.requireActivity(),
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                    // A status of 0 means granted. So the request is launched only when both image
                    // and video access are denied; if either is granted, the picker opens. A null
                    // launcher makes the request branch do nothing.
                    if (permissionStatus != 0 && videoPermissionStatus != 0) {
                        target.filePickerLauncher?.launch(
                            arrayOf(
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO,
                            ),
                        )
                    } else {
                        target.openFilePicker()
                    }
                } else {
                    val permissionStatus = ContextCompat.checkSelfPermission(
                        target.requireActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                        // This click does not open the picker after asking for permission; 10000
                        // is the request code passed with the request.
                        ActivityCompat.requestPermissions(
                            target.requireActivity(),
                            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                            10000
                        )
                    } else {
                        target.openFilePicker()
                    }
                }
            }
            8 -> {
                target as DashboardDialogFragment
                // The action is read as a Serializable under "x_neg_action". If it is missing or
                // of another type, forwarding and logging are skipped. The "x_bundle" bundle is
                // passed on even if it is null.
                val action = target.arguments?.getSerializable("x_neg_action") as? Action
                if (action != null) {
                    target.listener?.handleAction(
                        action,
                        target.arguments?.getBundle("x_bundle")
                    )
                    // Logging runs after forwarding and happens even when listener is null.
                    ClevertapUtils.logAction(action)
                }
                // Dismissal is checked whether or not an action was found.
                val dialog = target.fragmentManager
                // Dismissal happens only when a fragment manager is attached and its state is not
                // saved yet.
                if (dialog != null && !dialog.isStateSaved) {
                    target.dismiss()
                }
            }
            9 -> {
                target as LeaderboardFragment
                val callback = target.callbacks

                if (callback != null) {
                    // Any link in this chain may be null. The callback is still called, then with
                    // a null action; only a null callback skips the call.
                    val terms = target.leaderboardViewModel.leaderboardData.value?.userRank?.termsCondition?.action
                    callback.handleAction(terms, null)
                }
            }
            // This matches kind 10 of ActionClickListener but passes UNLOCK_CARD instead of
            // LOST_CARD.
            10 -> (target as OptionCallback).invoke(AccountOption.Option.UNLOCK_CARD, null, Int.MAX_VALUE)
            // Navigation happens only when the host activity implements MapFragmentFactory;
            // otherwise the click does nothing.
            11 -> {
                (target as SphereTransactionDetailFragment).activity?.let {
                    (it as? MapFragmentFactory)?.let { factory ->
                        factory.navigate()
                    }
                }
            }
            12 -> {
                target as SphereActivatePassportResultFragment
                // Back is pressed twice in one click. requireActivity throws IllegalStateException
                // if the fragment has no activity.
                target.requireActivity().onBackPressed()
                target.requireActivity().onBackPressed()
            }
            else -> {
                // Good is selected and bad is cleared, the opposite of ActionClickListener's else
                // branch; either choice enables sending.
                target as RatingDialog
                target.goodBtnView.isSelected = true
                target.badBtnView.isSelected = false
                target.sendBtnView.isEnabled = true
            }
        }
    }
}

/*
 * Shows the options for one roaming setting as a list and applies the option the user picks,
 * reacting to events from SettingsViewModel. onViewCreated subscribes to uiEvents and then asks
 * the view model for the roaming info. The RoamingInfoLoaded event fills the list.
 * ShowRoamingPopup either opens a confirmation dialog, whose result comes back through
 * onActivityResult with code 1003, or goes straight to processUpdate. The update-result events
 * then either notify the target fragment with code 1002 and go back, or show an error dialog.
 * roamingInfo's apiKey ("roaming_cap", "roaming_status" or "roaming_spending_alert") picks the
 * branch at every step.
 */
package com.alsabex.selfcare.v2.settings.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.compose.animation.core.AnalyticsHelpers
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.settings.RoamingPopupItem
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.local.application.AppPreferences
import com.alsabex.selfcare.data.local.application.ApplicationStore
import com.alsabex.selfcare.model.settings.RoamingInfo
import com.alsabex.selfcare.ui.dialog.DialogHelper
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.CommonUtils
import com.alsabex.selfcare.util.DialogUtils
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.widgets.DiffListTransformer
import app.databinding.LayoutRoamingActivationBinding
import app.dialog.SphereMessageDialog
import io.reactivex.disposables.CompositeDisposable
import extensions.addDisposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.settings.items.RoamingFooter as RoamingFooterItem
import app.settings.items.RoamingPopUp as RoamingPopupRow
import logging.AppLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.settings3.RoamingSetRequest
import app.userprefs.CredentialsPreferences
import app.userprefs.SecurePreferences

class RoamingUpdateFragment : MVVMBaseFragment() {

    /**
     * Filled first from the "roaming_data" argument in onViewCreated, then replaced by the
     * RoamingInfoLoaded payload. While it is null, processUpdate is never called and the dialog
     * path is skipped.
     */
    var roamingInfo : RoamingInfo? = null

    /**
     * Uses the loaded info's title when there is one; otherwise the fixed string resource is
     * shown.
     */
    override fun getToolbarTitle() = roamingInfo?.title ?: getString(R.string.roaming_setting_item_title)
    override fun getTitle2() = "RoamingUpdateFragment"
    override fun getTagName() = "RoamingUpdateFragment"

    private val appPreferences : AppPreferences by inject()
    private val phoneNumberRepo : CredentialsPreferences by inject()
    private val userInfoRepo : SecurePreferences by inject()

    private val _viewModel : SettingsViewModel by viewModel()

    override fun getViewModel(): BaseViewModel<*> = _viewModel
    private val settingsViewModel : SettingsViewModel by viewModel()

    /**
     * Created in onViewCreated and read only for the "email" config value in the roaming_cap
     * footer.
     */
    var applicationStore : ApplicationStore? = null

    /**
     * Holds the uiEvents subscription and the list-diff subscription. clear() in onDestroyView
     * ends both but leaves the container usable, so a recreated view can subscribe again.
     */
    private val disposables = CompositeDisposable()
    /**
     * Built when RoamingInfoLoaded arrives; DiffListTransformer is created around it to push new
     * rows.
     */
    var adapter : RoamingAdapter? = null
    private lateinit var binding : LayoutRoamingActivationBinding
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Sends the chosen item to the view model call that matches info.apiKey. Unknown keys and
     * items with a null value do nothing. Each call's outcome comes back later as a uiEvents event
     * handled in onViewCreated.
     */
    private fun processUpdate(info: RoamingInfo,
                              item: RoamingPopupItem) {
        when (info.apiKey) {
            "roaming_cap" -> {
                // The Runnable is run at once on the calling thread, so this block behaves like
                // inline code.
                Runnable {
                    // The email path needs an integer value: "200" becomes "$200" in the body,
                    // while "200.5" fails toIntOrNull and nothing is sent.
                    if (item.isEmail) {
                        item.value?.let { amount ->
                            amount.toIntOrNull()?.let { intAmount ->
                                // Analytics
                                AppLogger.tag("AnalyticsManagerCommon").log("trackRoamingCapEmailSent")
                                AnalyticsHelpers.logEvent("updateRoamingCapValue", "Data Roaming Cap",
                                    "Data Roaming Cap Email Request Sent", "", 0)
                                val roamingEmailSubject = getString(R.string.roaming_cap_email_subject, phoneNumberRepo.normalizedPhoneNumber)
                                // A null or blank full name selects the body text without a name;
                                // otherwise the name is put before the amount.
                                var emailBodyFullName = userInfoRepo.fullName
                                val emailBody = if (emailBodyFullName.isNullOrBlank()) {
                                    getString(R.string.roaming_cap_email_body_no_name, "$${intAmount}")
                                } else {
                                    getString(R.string.roaming_cap_email_body, emailBodyFullName, "$${intAmount}")
                                }
                                CommonUtils.sendSupportEmail(context, roamingEmailSubject, emailBody)
                            }
                        }
                    } else {
                        // Without email, the value is parsed as a Float ("150" gives 150.0).
                        // Unparsable text makes no call. The result arrives as CapUpdated.
                        item.value?.let { amount ->
                            val msg = amount.toFloatOrNull()
                            msg?.let {
                                settingsViewModel.updateRoamingCap(it)
                            }
                        }

                    }
                }.run()
            }
            "roaming_status" -> {
                // The status text is sent unchanged together with the apiKey; the result arrives
                // as RoamingUpdated.
                item.value?.let { status ->
                    if (DialogHelper.isAccountActive()) {
                        DialogHelper.showContactDialog(activity)
                    }
                    val runUpdate = Runnable {
                        settingsViewModel.updateRoamingStatus(RoamingSetRequest(status, info.apiKey))
                    }
                    if (appPreferences.betaFlag.isChecked) {
                        runUpdate.run()
                    } else {
                        settingsViewModel.updateRoamingStatus(RoamingSetRequest(status, info.apiKey))
                    }
                }
            }
            "roaming_spending_alert" -> {
                // A value like "50" goes to the Int overload; anything that does not parse is
                // passed as the raw string. The result arrives as SpendingUpdated.
                item.value?.let { status ->
                    status.toIntOrNull()?.let {
                        settingsViewModel.updateSpendingAlert(it)
                    } ?: run {
                        settingsViewModel.updateSpendingAlert(status)
                    }

                }
            }
        }
    }
    /**
     * Code 1003 is the request code given to SphereMessageDialog in onViewCreated. Only RESULT_OK
     * acts: the dialog is found by its tag and dismissed, then the item is read from the nested
     * "x_base_bundle" bundle and processed. A cancelled result does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1003) {

            if (resultCode == Activity.RESULT_OK) {
                val frag = parentFragmentManager.findFragmentByTag("SphereDialogFragment") as DialogFragment?
                frag?.dismiss()

                data?.extras?.getBundle("x_base_bundle")?.getParcelable<RoamingPopupItem>("roaming_item")
                    ?.let { item ->
                        roamingInfo?.let { info ->
                            processUpdate(info, item)
                        }
                    }
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no target, the settings fragment is looked up by tag with code 1002. If that lookup
        // returns null, notifyTargetAndDismiss simply skips the notification.
        if (targetFragment == null) {
            AppLogger.log("Quilt mode! Attempting to change target on-the-fly")
            setTargetFragment(parentFragmentManager.findFragmentByTag("IntlSettingsFragment"), 1002)
        }
        // binding is lateinit and must be assigned here, because the event handlers in
        // onViewCreated use binding.roamingList.
        binding = LayoutRoamingActivationBinding.inflate(inflater)
        val rootView = binding.root

        return bindView(inflater, rootView, container, _viewModel)
    }
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The subscription is set up before getRoamingInfo is called at the end of this method, so
        // the handler is in place for the events that call leads to.
        disposables.addDisposable(settingsViewModel.uiEvents
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it is SettingsViewModel.UiEvent.ShowRoamingPopup) {
                    val apiKey = roamingInfo?.apiKey
                    // Cap and status changes ask for confirmation first; any other key, such as
                    // the spending alert, is applied at once.
                    if (apiKey == "roaming_cap" || apiKey == "roaming_status") {
                        val item = it.item
                        // When the fragment is no longer added, the manager is null and the event
                        // is dropped without a dialog.
                        val manager = parentFragmentManager.takeIf { isAdded }
                        if (manager != null) {
                            val params = SphereMessageDialog.Builder.Params()
                            params.title = if (roamingInfo?.apiKey == "roaming_cap") {
                                getString(R.string.roaming_cap_amount_update_title)
                            } else item.title
                            params.positiveLabel =  if (item.isEmail) {
                                getString(R.string.send_email)
                            } else {
                                getString(R.string.au_roaming_dialog_btn_txt)
                            }
                            params.message = item.description
                            val args = Bundle().apply {
                                putParcelable("roaming_item", item)
                            }
                            params.extras = args

                            // The dialog's arguments carry the title, button labels and message
                            // under its keys. putAll copies "roaming_item" in at the top level.
                            // The target with code 1003 sends the result to onActivityResult.
                            val frag = SphereMessageDialog()
                            val dialogArgs = Bundle()
                            dialogArgs.putString("x_title", params.title)
                            dialogArgs.putString("x_pos_btn", params.positiveLabel)
                            dialogArgs.putString("x_neg_btn", params.negativeLabel)
                            dialogArgs.putString("x-msg", params.message)
                            dialogArgs.putAll(params.extras)
                            frag.arguments = dialogArgs
                            frag.setTargetFragment(this@RoamingUpdateFragment, 1003)
                            frag.show(manager, "SphereDialogFragment")
                        }
                    }else{
                        roamingInfo?.let { info ->
                            processUpdate(info, it.item)
                        }
                    }
                } else if (it is SettingsViewModel.UiEvent.SpendingUpdated) {
                    if(it.success){
                        // Analytics are logged only when the value text parses as an Int (25 is
                        // logged, 25.5 is not); notifying and closing happen either way.
                        it.value.toString().toIntOrNull()?.let { intValue ->
                            // Analytics
                            AppLogger.tag("AnalyticsManagerCommon").log("trackUpdateRoamingUsageAlertValue")
                            AnalyticsHelpers.logEvent("updateRoamingUsageAlertValue", "Data Roaming Spending Alert",
                                "Update Data Roaming Spending Alert Value", "", intValue)
                        }
                        notifyTargetAndDismiss()
                    }else{
                        showErrorDialog()
                    }
                } else if (it is SettingsViewModel.UiEvent.RoamingUpdated) {
                    if (it.success) {
                        notifyTargetAndDismiss()
                        // A non-empty message emits Dismissed onto the same stream; no branch of
                        // this handler matches Dismissed.
                        if (!it.message.isNullOrEmpty()) {
                            settingsViewModel.uiEvents.onNext(SettingsViewModel.UiEvent.Dismissed)
                        }
                    } else {
                        showErrorDialog()
                    }
                } else if (it is SettingsViewModel.UiEvent.CapUpdated) {
                    if (it.success) {
                        val intValue = it.value.toInt()
                        // Analytics
                        AppLogger.tag("AnalyticsManagerCommon").log("trackUpdateRoamingCapValue")
                        AnalyticsHelpers.logEvent("updateRoamingCapValue", "Data Roaming Cap", "Data Roaming Cap Value Change", "", intValue)

                        notifyTargetAndDismiss()
                    } else {
                        showErrorDialog()
                    }
                } else if (it is SettingsViewModel.UiEvent.RoamingInfoLoaded) {
                    // The !! throws if the event carries no args. The loaded info replaces the
                    // value read from the arguments, so later branches use this one.
                    roamingInfo = it.args!!.getParcelable<RoamingInfo>("roaming_data")
                    // the screen's content (the list) shows once its info is loaded
                    _viewModel.onDataLoaded(null)
                    binding.roamingList.layoutManager =
                        LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    val dividerItemDecoration = DividerItemDecoration(
                        context,
                        RecyclerView.VERTICAL
                    )
                    binding.roamingList.addItemDecoration(dividerItemDecoration)
                    // The adapter receives the view model and the pre-selected item so that rows
                    // can report choices and mark the current one.
                    adapter = RoamingAdapter(settingsViewModel, roamingInfo?.selectedItem)
                    binding.roamingList.adapter = adapter
                    // Each entry is wrapped as a popup row and the rows are collected into one
                    // list. A footer row is added where it applies, and the list passes through
                    // the diff transformer into the adapter.
                    disposables.addDisposable(
                        roamingInfo?.let { info ->
                            Observable.fromIterable(info.list)
                                .map<Any> { item ->
                                    RoamingPopupRow(item)
                                }
                                .toList()
                                .flatMapObservable { list ->
                                    val footerMessage: String = when (roamingInfo?.apiKey) {
                                        "roaming_spending_alert" -> getString(R.string.setting_roaming_notificaiton_footer_message)
                                        "roaming_cap" -> {
                                            // The cap footer puts the first option's title and the
                                            // configured "email" value into the message.
                                            String.format(
                                                getString(R.string.setting_roaming_cap_set_amount_message),
                                                roamingInfo?.list?.firstOrNull()?.title, applicationStore?.getConfigValue("email")
                                            )
                                        }
                                        else -> ""
                                    }
                                    // Keys other than spending alert and cap give an empty footer,
                                    // so no footer row is added.
                                    if (footerMessage.isNotEmpty()) {
                                        list.add(RoamingFooterItem(footerMessage))
                                    }
                                    Observable.just(list)
                                }
                                .compose(adapter?.let { DiffListTransformer(it) })
                                .subscribe({
                                    // The rise-up layout animation runs again each time the list
                                    // emits.
                                    val recycler = binding.roamingList
                                    val animation = AnimationUtils.loadLayoutAnimation(
                                        recycler.context,
                                        R.anim.layout_animation_rise_up
                                    )
                                    recycler.layoutAnimation = animation
                                    recycler.scheduleLayoutAnimation()
                                }, { err -> AppLogger.logError(err) })
                        }
                    )
                }
            })

        // This screen shows the toolbar with a back button and hides the bottom navigation.
        _viewModel.showToolbar.value = true
        _viewModel.showBottomNav.value = false
        _viewModel.showBackButton.value = true


        applicationStore = ApplicationStore(context)
        // requireArguments throws when the fragment has no arguments; "x-path" may be null and is
        // passed on as it is.
        roamingInfo = requireArguments().getParcelable<RoamingInfo>("roaming_data")
        val menuItemPath = requireArguments().getString("x-path")
        settingsViewModel.getRoamingInfo(menuItemPath, roamingInfo)
    }

    /**
     * Reports success to the target with code 1002 and no data, then leaves the screen; a null
     * target skips only the report.
     */
    private fun notifyTargetAndDismiss() {
        targetFragment?.onActivityResult(1002, Activity.RESULT_OK, null)
        goBack()
    }

    /**
     * The dialog is shown only while isActivityAlive() returns true, so an error arriving after
     * the activity has gone shows nothing.
     */
    private fun showErrorDialog() {
        if (isActivityAlive()) {
            val dialog  = DialogUtils.createDialog(activity ,getString(R.string.dialog_error_title),
                getString(R.string.dialog_error_message_unknown))
            dialog.show()
        }
    }
}

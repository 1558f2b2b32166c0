/*
 * Shows the card's account options as a list and turns each tapped option into a dialog, a host
 * screen or a settings change, then handles the outcome in onActivityResult by request code. The
 * adapter callback opens the target and, where a reply is needed, sets this fragment as its target
 * with a request code (1000, 1001, 1002, 1004 or 1005). The matching branch then refreshes the
 * view model, asks the host to open another screen, or writes a new card into SphereHomeViewModel.
 * That view model is shared at activity scope, so a card loaded here is also seen by other
 * fragments of the same activity that observe it.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import com.alsabex.selfcare.ui.dialog.discount.DialogObserver
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.AnalyticsHelpers
import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.util.SpacingDecoration
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.AccountOption
import app.databinding.ListBindingBase as FragmentSphereManageAccountBinding
import app.dialog.SphereMessageDialog
import extensions.navigate
import logging.AppLogger
import ui.map.MapFragmentFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sphere.SpherePrefs
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel

class SphereManageAccountFragment : MVVMBaseFragment() {

    /**
     * The private constructor leaves newInstance as the only way in. It changes the caller's
     * bundle in place, adding SHOW_TOOLBAR = true before using it as arguments, so the Bundle
     * passed in comes back changed.
     */
    class Factory private constructor() {
        companion object {
            fun newInstance(args: Bundle) =
                    SphereManageAccountFragment().apply {
                        arguments = args.apply {
                            putBoolean("SHOW_TOOLBAR", true)
                        }
                    }
        }
    }

    private val viewModelDelegate by viewModel<SphereManageAccountViewModel>()
    private val homeViewModelDelegate by sharedViewModel<SphereHomeViewModel>()
    private val settingsManagerDelegate by inject<SpherePrefs>()

    /**
     * Set in onAttach only when the attaching context implements MapFragmentFactory, otherwise
     * null; every host?. call below then does nothing.
     */
    private var host: MapFragmentFactory? = null

    override fun getTagName(): String = "SphereManageAccountFrag"

    val viewModel: SphereManageAccountViewModel
        get() = viewModelDelegate
    override fun getViewModel(): BaseViewModel<*> = viewModel

    val homeViewModel: SphereHomeViewModel
        get() = homeViewModelDelegate

    override fun getTitle(): String = ""

    override fun getToolbarTitle(): String = getString(R.string.sphere_mngacct_title)

    /**
     * Created in onViewCreated; the 1005 branch of onActivityResult uses it, so that result must
     * not arrive before the view exists or the lateinit read throws.
     */
    lateinit var _adapter: AccountOptionsAdapter
    private lateinit var binding: FragmentSphereManageAccountBinding

    /**
     * Each request code matches one setTargetFragment call in the adapter callback; unlisted codes
     * fall through to the base class, and the listed branches act only on RESULT_OK except the
     * 1001 and 1005 branches.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1000 -> {
                if (Activity.RESULT_OK == resultCode) {
                    // Finds the confirmation dialog by the tag it was shown with in the LOCK_CARD
                    // branch and dismisses it before the refresh starts.
                    fragmentManager?.findFragmentByTag("SphereDialogFragment")?.let {
                        (it as DialogFragment).dismiss()
                    }
                    // When the view model later emits CardLoaded, the state observer in
                    // onViewCreated copies that card into the shared home view model.
                    viewModel.requestRefresh(true)
                }
            }
            1001 -> {
                if (Activity.RESULT_OK == resultCode) {
                    // A confirmed deletion hands over to host screen 12010 with empty arguments; a
                    // cancel is only logged.
                    host?.createFragmentWithArgs(12010, false, Bundle())
                } else {
                    AppLogger.d("Sphere acct deletion cancelled")
                }
            }
            1002 -> {
                if (Activity.RESULT_OK == resultCode) {
                    (activity as? MapFragmentFactory)?.let { it.navigate() }
                }
            }
            1004 -> {
                if (Activity.RESULT_OK == resultCode && data != null) {
                    // Merges the returned card into the current shared card through updateNrcInfo
                    // rather than replacing it; if no card is held yet, the shared value becomes
                    // null.
                    data.getParcelableExtra<Card?>("x-card")?.let {
                        val card = homeViewModel.card.value?.updateNrcInfo(it)
                        homeViewModel.card.value = card
                    }
                }
            }
            1005 -> {
                when(resultCode) {
                    Activity.RESULT_OK -> {
                        // A confirmed biometric setup stores the biometric status 1 (the switch
                        // reads it) and keeps the switch on; any other result turns it back off.
                        settingsManagerDelegate.setSphereVersion(1)
                        _adapter.setBiometricEnabled(true)
                    }
                    else -> {
                        _adapter.setBiometricEnabled(false)
                    }
                }

            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? keeps a non-matching context from throwing and simply leaves host null.
        host = context as? MapFragmentFactory?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSphereManageAccountBinding.inflate(
                inflater,
                container,
                false
        )
        // The binding root and the view model go to the base class's bindView, and whatever it
        // returns becomes the fragment's view.
        return bindView(inflater, binding.root, container, viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback receives the tapped option, optional arguments and a result; a result of -1
        // skips all handling, while null or any other value goes on.
        _adapter = AccountOptionsAdapter(settingsManagerDelegate as SpherePrefs) { type: AccountOption.Option, args: Bundle?, result: Int? ->
            if (result != -1) {
                when (type) {
                    AccountOption.Option.LOCK_CARD -> {
                        SphereMessageDialog.Builder.create {
                            title = getString(R.string.dialog_title_are_you_sure)
                            message = getString(R.string.dialog_msg_freeze)
                            positiveLabel = getString(R.string.btn_freeze_now)
                        }.also { dialog ->
                            dialog.setTargetFragment(this@SphereManageAccountFragment, 1000)
                            DialogAndCacheHelpers.showDialog(this@SphereManageAccountFragment, dialog, "SphereDialogFragment")
                        }
                    }
                    AccountOption.Option.UNLOCK_CARD -> {
                        // let returns the fragment the host creates, so the also below sets the
                        // target on that new screen and its card comes back under 1004; the !!
                        // throws if no card is loaded yet.
                        Bundle().let { bundle ->
                            bundle.putParcelable("x-card", homeViewModel.card.value!!)
                            host?.createFragmentWithArgs(12011, false, bundle)
                        }?.also { fragment ->
                            fragment.setTargetFragment(this@SphereManageAccountFragment, 1004)
                        }
                    }
                    AccountOption.Option.LOST_CARD -> {
                        // Code 1002 routes an OK from this dialog to the host activity's
                        // navigate().
                        SphereLostCardDialogFragment().also { fragment ->
                            fragment.setTargetFragment(this@SphereManageAccountFragment, 1002)
                            DialogAndCacheHelpers.showDialog(this@SphereManageAccountFragment, fragment, "SphereDelAcctDF")
                        }
                    }
                    AccountOption.Option.CHANGE_CARD_PIN -> {
                        // Unlike UNLOCK_CARD, no target is set, so the PIN screen reports nothing
                        // back here.
                        Bundle().also { bundle ->
                            bundle.putParcelable("x-card", homeViewModel.card.value!!)
                            host?.createFragmentWithArgs(12006, false, bundle)
                        }
                    }
                    AccountOption.Option.CHANGE_ACCT_PIN -> {
                        host?.createFragmentWithArgs(12005, false, Bundle())
                    }
                    AccountOption.Option.DELETE_ACCOUNT -> {
                        SphereDelAcctDialogFragment().also { fragment ->
                            fragment.setTargetFragment(this@SphereManageAccountFragment, 1001)
                            DialogAndCacheHelpers.showDialog(this@SphereManageAccountFragment, fragment, "SphereDelAcctDF")
                        }
                    }
                    AccountOption.Option.TERMS_CONDITIONS -> {
                        activity?.also {
                            AnalyticsHelpers.openHelpArticle(it, null, "360005483474", 1)
                        }
                    }
                    AccountOption.Option.BIOMETRIC_ENABLED -> {
                        // The switch state arrives in args under the option's name; missing args
                        // count as off.
                        val isEnabled = args?.getBoolean(type.name) ?: false
                        if (isEnabled) {
                            // Switching on stores nothing here; the status is written only when
                            // the biometric screen returns OK under 1005.
                            host?.createFragmentWithArgs(12015, false, null)?.also { fragment ->
                                fragment.setTargetFragment(this@SphereManageAccountFragment, 1005)
                            }
                        } else {
                            // Turning biometrics off stores the biometric status 0 without opening
                            // any screen.
                            settingsManagerDelegate.setSphereVersion(0)
                        }

                    }
                    else -> Unit
                }
            }
        }

        binding.recyclerView.also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = _adapter
            it.addItemDecoration(SpacingDecoration(0f, 4f, 0f, 4f))
        }

        // Each card the wallet holds rebuilds the option list and becomes the selected card.
        homeViewModel.card.observe(viewLifecycleOwner, DialogObserver(this, 2))
        // Only CardLoaded is handled, so a lock or unlock reply reaches the list through the
        // shared home view model rather than directly.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state is SphereManageAccountViewModel.State.CardLoaded) {
                homeViewModel.card.value = state.card
            }
        }

        // Set after the observers exist; isFirstLoad uses postValue, so it lands on a later
        // main-thread pass than the two setValue calls beside it.
        viewModel.initialLoading.value = true
        viewModel.isFirstLoad.postValue(false)
        viewModel.isLoaded.value = true
    }

}

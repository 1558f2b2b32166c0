/*
 * Runs the settings screen: it subscribes to the view model's UI events in onStart, renders lists
 * through one SettingsRenderer whose strategy is swapped between a legacy and a list strategy, and
 * turns other events into navigation, dialogs, toasts and analytics calls. Dialogs are shown under
 * the shared tag "SphereDialogFragment" with this fragment as target and a request code, and their
 * results come back through onActivityResult, which branches on that code. Subscriptions live in
 * compositeDisposable from onStart until onStop clears it, and the renderer is built in onAttach
 * before onViewCreated gives it its views.
 */
package com.alsabex.selfcare.v2.settings.view

import actions.ActionHandler
import analytics.settings.SettingsAnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.api.model.settings.RoamingPopupItem
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.DispatchConsumerListener
import com.alsabex.selfcare.data.local.application.ApplicationPreferences
import com.alsabex.selfcare.data.model.notification.NotificationDatabase
import com.alsabex.selfcare.ui.dialog.DialogHelper
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.DialogUtils
import com.alsabex.selfcare.util.EmptyRunnable
import com.alsabex.selfcare.util.NoopRunnable
import com.alsabex.selfcare.v2.settings.strategy.LegacyRenderStrategy
import com.alsabex.selfcare.v2.settings.strategy.ListRenderStrategy
import com.alsabex.selfcare.v2.settings.strategy.SettingsRenderer
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsActionCallable
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsErrorConsumer
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.stripe.android.R as StripeR
import app.dialog.SphereMessageDialog
import app.error.ErrorMapper
import extensions.RxUtils
import app.settings2.SettingsActionHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.schedulers.Schedulers
import java.time.Instant
import logging.AppLogger
import ui.map.MapFragmentFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import app.settings3.RoamingSetRequest
import toast.ToastHelper

class IntlSettingsFragment : BaseFragment() {
    /**
     * Host activity cast to MapFragmentFactory in onAttach; it stays null when the host does not
     * implement it, and then every navigation call is skipped through the safe call.
     */
    private var navigator: MapFragmentFactory? = null
    /**
     * Host activity cast to ActionHandler in onAttach; when null, forwarded actions and Idle
     * events are dropped.
     */
    private var actionListener: ActionHandler? = null
    /**
     * Shared by both strategies, so whichever strategy is current renders into the same list and
     * swipe layout bound in onViewCreated.
     */
    private lateinit var renderer: SettingsRenderer
    private lateinit var pbLoading: ProgressBar
    private lateinit var legacy: LegacyRenderStrategy
    private lateinit var quilt: ListRenderStrategy
    /**
     * Used only to record analytics events in this class; no dialog is shown through it.
     */
    private val dialogHelper: SettingsAnalyticsTracker by inject()
    private val viewModel: SettingsViewModel by viewModel()
    /**
     * Holds the onStart subscriptions and is also handed to LegacyRenderStrategy; onStop calls
     * clear, not dispose, so the same container takes new subscriptions on the next onStart.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun getTagName(): String {
        return "IntlSettingsFragment"
    }

    override fun getTitle2(): String {
        return "IntlSettingsFragment"
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.screen_settings)
    }

    /**
     * Closes whichever dialog is showing under the shared tag; does nothing when no fragment
     * manager or no such dialog exists.
     */
    fun dismissSphereDialog() {
        (fragmentManager?.findFragmentByTag("SphereDialogFragment") as DialogFragment?)?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, including a cancel, only closes the dialog.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Result of the roaming confirmation from showUpdateConfirmDialog, which packed
                // the popup item into the dialog arguments under "roaming_item".
                1001 -> {
                    dismissSphereDialog()
                    val bundle = data?.extras?.getBundle("x_base_bundle")
                    if (bundle != null) {
                        val roamingPopupItem = bundle.getParcelable<Parcelable>("roaming_item") as? RoamingPopupItem
                        val value = roamingPopupItem?.value
                        if (value != null) {
                            // Kotlin toBoolean is true only for "true" in any letter case, so
                            // "TRUE" enables roaming while "yes" or "1" disables it.
                            val parseBoolean = value.toBoolean()
                            dialogHelper.trackRoamingToggled(parseBoolean)
                            viewModel.updateRoamingStatus(RoamingSetRequest(parseBoolean, "roaming_status"))
                        }
                    }
                }
                // Result of the roaming info screen opened with target code 1002, which only
                // triggers a reload.
                1002 -> viewModel.onRefreshData()
                1004 -> {
                    // Reset all settings to their defaults
                    dismissSphereDialog()
                    // Order matters: the stores are cleared after the new last_id is written, and
                    // the settingStatus toggle is read after clearing, before the final refresh.
                    val model = viewModel
                    val toggles = model.toggles
                    toggles.gaStatus.markChanged(true)
                    val notificationDatabase = KoinJavaComponent.get<NotificationDatabase>(NotificationDatabase::class.java)
                    // ISO-8601 text of the current instant, stored without the flag that the third
                    // putString argument controls.
                    val id = Instant.now().toString()
                    model.userPreferences.putString("last_id", id, false)
                    // Success is ignored and errors go to SettingsErrorConsumer; the callable runs
                    // on the io scheduler and delivers on the main thread.
                    val observer = ConsumerSingleObserver<Any>(Functions.emptyConsumer(), SettingsErrorConsumer())
                    SingleFromCallable(SettingsActionCallable(0, notificationDatabase))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer)
                    // Added to the view model's disposables, not the fragment's, so onStop's clear
                    // does not cancel this work.
                    RxUtils.addDisposable(model.disposables, observer)
                    ApplicationPreferences.getInstance().clear()
                    model.applicationLocalStore.clear()
                    if (!toggles.settingStatus.isChecked) {
                        RxUtils.addDisposable(model.disposables, model.doAutoBoostApiAndSave(-1))
                    }
                    toggles.roamingInfoStatus.markChanged(true)
                    viewModel.onRefreshData()
                }
                // Result of the permission-denied dialog: opens the system details page for this
                // app, where Uri.fromParts builds "package:<this package name>".
                1005 -> {
                    dismissSphereDialog()
                    val intent2 = Intent()
                    intent2.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent2.data = Uri.fromParts("package", requireContext().packageName, null)
                    startActivity(intent2)
                }
            }
        } else {
            dismissSphereDialog()
        }
    }

    /**
     * Builds the renderer and both strategies here, before onViewCreated binds the views the
     * renderer needs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registers the view model as a lifecycle observer so it receives this fragment's
        // lifecycle callbacks.
        lifecycle.addObserver(viewModel)
        navigator = context as? MapFragmentFactory
        actionListener = context as? ActionHandler
        legacy = LegacyRenderStrategy(viewModel, compositeDisposable)
        quilt = ListRenderStrategy(viewModel)
        renderer = SettingsRenderer().also { it.strategy = legacy } // the fallback list until the page arrives
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.intl_layout_settings, container, false)
    }

    /**
     * Handles request code 123; the result array is read only when non-empty, and just its first
     * entry is checked.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults is empty when the permission request is interrupted, so that case does
        // nothing.
        if (requestCode == 123 && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val model = viewModel
                // postValue lets this be set from any thread; the value reaches observers on the
                // main thread.
                model.enableLocationForRoaming.postValue(true)
                model.toggles.roamingInfoStatus.markChanged(true)
            } else {
                // Denial shows an explanation dialog with target code 1005, so confirming it opens
                // the app details page through onActivityResult.
                val params = SphereMessageDialog.Builder.Params()
                params.title = getString(R.string.network_diagnosis_permission_title)
                params.message = getString(R.string.network_diagnosis_permission_message)
                params.positiveLabel = getString(R.string.network_diagnosis_permission_primary)
                params.negativeLabel = getString(R.string.network_diagnosis_permission_secondary)
                val dialog = SphereMessageDialog()
                val bundle = Bundle()
                bundle.putString("x_title", params.title)
                bundle.putString("x_pos_btn", params.positiveLabel)
                bundle.putString("x_neg_btn", params.negativeLabel)
                bundle.putString("x-msg", params.message)
                bundle.putAll(params.extras)
                dialog.arguments = bundle
                dialog.setTargetFragment(this, 1005)
                DialogAndCacheHelpers.showDialog(this, dialog, "SphereDialogFragment")
            }
        }
    }

    /**
     * Each start makes two fresh subscriptions; because onStop clears both, a restart does not
     * leave duplicate handlers.
     */
    override fun onStart() {
        super.onStart()
        // No observeOn here, so actions are forwarded on whatever thread observeAction emits, each
        // with IS_FROM_SETTINGS set to true.
        val actionSubscription = viewModel.observeAction().subscribe { action ->
            val bundle = Bundle()
            bundle.putBoolean("IS_FROM_SETTINGS", true)
            actionListener?.handleAction(action, bundle)
        }
        RxUtils.addDisposable(compositeDisposable, actionSubscription)
        // Events are handled on the main thread because this branch touches views, dialogs and the
        // fragment manager.
        val uiSubscription = viewModel.uiEvents.observeOn(AndroidSchedulers.mainThread()).subscribe { uiState ->
            AppLogger.d("onNext: " + uiState.javaClass.simpleName)
            when (uiState) {
                is SettingsViewModel.UiEvent.Loading -> pbLoading.visibility = View.VISIBLE
                is SettingsViewModel.UiEvent.Dismissed -> viewModel.onRefreshData()
                is SettingsViewModel.UiEvent.ItemsLoaded -> {
                    pbLoading.visibility = View.GONE
                    // Identity check swaps the strategy only when the event type changes, so
                    // alternating ItemsLoaded and QuiltLoaded events switch renderers each time.
                    if (renderer.strategy !== legacy) {
                        renderer.strategy = legacy
                    }
                    renderer.render(uiState)
                }
                is SettingsViewModel.UiEvent.QuiltLoaded -> {
                    pbLoading.visibility = View.GONE
                    if (renderer.strategy !== quilt) {
                        renderer.strategy = quilt
                    }
                    renderer.render(uiState)
                }
                is SettingsViewModel.UiEvent.Navigate -> {
                    // Only codes 3002, 3010 and 5003 record analytics; every code, tracked or not,
                    // is then passed on for navigation.
                    val code = uiState.code
                    when (code) {
                        3002 -> dialogHelper.trackWidgetClicked()
                        3010 -> dialogHelper.trackSecurityOptionsClicked()
                        5003 -> dialogHelper.trackRatesClicked()
                    }
                    navigator?.createFragmentWithArgs(code, false, uiState.args)
                }
                is SettingsViewModel.UiEvent.Idle -> actionListener?.handleAction(null, null)
                is SettingsViewModel.UiEvent.AutoBoostFailed -> ToastHelper.showToast(uiState.messageRes, requireContext())
                is SettingsViewModel.UiEvent.Close -> activity?.onBackPressed()
                is SettingsViewModel.UiEvent.RoamingInfoLoaded -> {
                    // Target code 1002 makes the opened screen's result trigger a reload in
                    // onActivityResult.
                    navigator?.createFragmentWithArgs(uiState.code, false, uiState.args)?.setTargetFragment(this, 1002)
                }
                is SettingsViewModel.UiEvent.ShowRoamingPopup -> {
                    // When DialogHelper.isAccountActive returns true, the contact dialog replaces
                    // the roaming confirmation.
                    if (DialogHelper.isAccountActive()) {
                        DialogHelper.showContactDialog(requireContext())
                    } else {
                        showUpdateConfirmDialog(uiState.item)
                    }
                }
                is SettingsViewModel.UiEvent.Saved -> dialogHelper.trackAnalyticsToggled()
                is SettingsViewModel.UiEvent.RoamingUpdated -> {
                    // On success with a message such as "done", Reset is pushed onto the same
                    // uiEvents stream, so this subscriber then records the IntlRoaming-Off event;
                    // a null or empty message skips it.
                    if (uiState.success) {
                        viewModel.onRefreshData()
                        val model = viewModel
                        if (!uiState.message.isNullOrEmpty()) {
                            model.uiEvents.onNext(SettingsViewModel.UiEvent.Reset)
                        }
                    } else {
                        DialogUtils.createDialog(activity, getString(R.string.dialog_error_title), getString(R.string.dialog_error_message_unknown)).show()
                    }
                }
                is SettingsViewModel.UiEvent.Reset -> trackEvent("IntlRoaming-Off", true)
                is SettingsViewModel.UiEvent.PendingAction -> {
                    // Confirming runs the event's onConfirm; cancelling runs a no-op runnable, so
                    // nothing changes.
                    if (uiState.enabling) {
                        DialogUtils.createDialogWithResIds(context, R.string.setting_turning_on_autoboost_title, R.string.setting_turning_on_autoboost_message, uiState.onConfirm, NoopRunnable(), R.string.continue_, R.string.cancel).show()
                    } else {
                        DialogUtils.createDialogWithResIds(context, R.string.setting_turning_off_autoboost_title, R.string.setting_turning_off_autoboost_message, uiState.onConfirm, EmptyRunnable(), R.string.continue_, R.string.cancel).show()
                    }
                }
                is SettingsViewModel.UiEvent.UpdateFailed -> {
                    // The dialog title depends on the request's "setting" value:
                    // "parental_control" gives the parental control title, and any other value or
                    // none gives the generic one.
                    val exception = ErrorMapper.toServiceException(uiState.throwable, 1)
                    val dialogTitle = if (uiState.requestParams["setting"] as String? == "parental_control") {
                        getString(R.string.prnt_ctrl_err_title)
                    } else {
                        getString(R.string.oops)
                    }
                    // Known error titles map to specific messages; for example
                    // ERROR_DUPLICATE_REQUEST shows the duplicate request text, while an unknown
                    // title or a null exception shows the generic message.
                    val msg = exception?.let {
                        when (it.title) {
                            "ERROR_CONFIGURATION_NOT_SUPPORTED" -> getString(R.string.prnt_ctrl_err_configuration_not_supported)
                            "ERROR_DUPLICATE_REQUEST" -> getString(R.string.prnt_ctrl_err_duplicate_request)
                            "ERROR_EXTERNAL_SERVICE_RESPONSE_CORRUPTED" -> getString(R.string.prnt_ctrl_err_external_response_corrupted)
                            else -> getString(R.string.dialog_error_message_unknown)
                        }
                    } ?: getString(R.string.dialog_error_message_unknown)
                    DialogAndCacheHelpers.showDialog(this, SphereMessageDialog.Builder.create {
                        title = dialogTitle
                        message = msg
                        positiveLabel = getString(StripeR.string.close)
                    }, "SphereDialogFragment")
                }
                // Cap and spending results are handled by the roaming screen that asked for them.
                else -> {}
            }
        }
        RxUtils.addDisposable(compositeDisposable, uiSubscription)
    }

    /**
     * Clearing cancels both onStart subscriptions and anything LegacyRenderStrategy added, while
     * leaving the container usable.
     */
    override fun onStop() {
        super.onStop()
        compositeDisposable.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wires the settings action handler with four callbacks: reset dialog, boost toggle,
        // settings update and roaming status.
        DialogAndCacheHelpers.hostActions(this).register(
            SettingsActionHandler(
                this::showResetDialog,
                viewModel::onBoostToggle,
                viewModel::onSettingsUpdate,
                this::setRoamingStatus
            ),
            this
        )
        // Must be bound before onStart, because Loading and loaded events set this bar's
        // visibility.
        pbLoading = view.findViewById(R.id.settings_progress)
        val renderer = this.renderer
        renderer.rvData = view.findViewById(R.id.settings_list)
        renderer.srlRefresh = view.findViewById(R.id.swipe_layout)
        renderer.rvData.layoutManager = LinearLayoutManager(view.context)
        // The swipe layout's refresh is dispatched to the renderer through
        // DispatchConsumerListener.
        renderer.srlRefresh.setOnRefreshListener(DispatchConsumerListener(1, renderer))
        dialogHelper.trackSettingsViewLoaded()
    }

    /**
     * Returns silently when the fragment is not added or has no fragment manager; otherwise shows
     * the reset confirmation with target code 1004.
     */
    fun showResetDialog() {
        val manager = fragmentManager?.takeIf { isAdded } ?: return
        val params = SphereMessageDialog.Builder.Params()
        params.title = getString(R.string.setting_reset_dialog_title)
        params.positiveLabel = getString(R.string.roaming_toggle_popup_button)
        params.message = getString(R.string.setting_reset_dialog_message)
        val dialog = SphereMessageDialog()
        val bundle = Bundle()
        // Arguments use the keys the dialog reads, x_title, x_pos_btn, x_neg_btn and x-msg, plus
        // any extras.
        bundle.putString("x_title", params.title)
        bundle.putString("x_pos_btn", params.positiveLabel)
        // negativeLabel is never set here, so null is stored under "x_neg_btn".
        bundle.putString("x_neg_btn", params.negativeLabel)
        bundle.putString("x-msg", params.message)
        bundle.putAll(params.extras)
        dialog.arguments = bundle
        dialog.setTargetFragment(this, 1004)
        dialog.showDialog(manager, "SphereDialogFragment")
    }

    /**
     * Stores the popup item under "roaming_item" in the dialog arguments; the 1001 branch of
     * onActivityResult reads that key back from the result's "x_base_bundle".
     */
    private fun showUpdateConfirmDialog(item: RoamingPopupItem) {
        val manager = fragmentManager?.takeIf { isAdded } ?: return
        val params = SphereMessageDialog.Builder.Params()
        // context?.getString yields null when the fragment is detached, so title and fallback
        // message can be null.
        params.title = context?.getString(R.string.au_roaming_dialog_title)
        params.positiveLabel = getString(R.string.au_roaming_dialog_btn_txt)
        // The item's own description wins; the default body is used only when it is null.
        params.message = item.description ?: context?.getString(R.string.au_roaming_dialog_body)
        val extras = Bundle()
        extras.putParcelable("roaming_item", item)
        params.extras = extras
        val dialog = SphereMessageDialog()
        val bundle = Bundle()
        bundle.putString("x_title", params.title)
        bundle.putString("x_pos_btn", params.positiveLabel)
        bundle.putString("x_neg_btn", params.negativeLabel)
        bundle.putString("x-msg", params.message)
        bundle.putAll(params.extras)
        dialog.arguments = bundle
        dialog.setTargetFragment(this, 1001)
        dialog.showDialog(manager, "SphereDialogFragment")
    }

    /**
     * Sends the same roaming_status request as the 1001 dialog path, but without recording the
     * roaming toggle analytics.
     */
    fun setRoamingStatus(enabled: Boolean) {
        viewModel.updateRoamingStatus(RoamingSetRequest(enabled, "roaming_status"))
    }
}

/*
 * Keeps an ordered list of action handlers and, given a server-sent Action, returns the first
 * registered handler other than the caller that claims it. Handlers registered without a lifecycle
 * owner are appended and stay as long as the delegate does. Owner-bound handlers go to the front
 * and are dropped on their owner's ON_DESTROY. The nested default handler turns each supported
 * action type into a UI step on its host activity: starting a web view, opening help content or
 * chat, showing or dismissing the dashboard dialog, sending a settings update, or opening a deep
 * link or quilt page. Extras passed to handle add to, or override, what the action itself carries.
 */
package com.alsabex.selfcare.v2.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.AnalyticsHelpers
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.common.actions.Zendesk
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.LoginRC
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.UIController
import com.alsabex.selfcare.ui.dialog.DialogHelper
import com.alsabex.selfcare.ui.widget.ServerOptionView
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.util.webview.WebViewOTTActivity
import com.alsabex.selfcare.v2.quiltV2.view.DashboardDialogFragment
import com.alsabex.selfcare.dashboard.telco.view.dialog.DashboardErrorDialog
import com.alsabex.selfcare.v2.settings.repo.SettingsRepository
import controller.ActionController
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.java.KoinJavaComponent
import app.action.ActionHandler
import app.zendesk.ZendeskNotifications
import logging.AppLogger
import registry.ActionControllerRegistry

class ActionTypeControllerDelegate : ActionControllerRegistry {

    /**
     * List order is lookup order, so owner-bound handlers registered later sit ahead of earlier
     * ones: registering A with an owner, then B with an owner, gives [B, A, then the unowned
     * handlers].
     */
    internal val controllers: MutableList<ActionHandler> = mutableListOf()

    /**
     * Registering the same handler twice adds it twice, and the destroy callback removes only its
     * first occurrence.
     */
    override fun registerActionHandler(handler: ActionHandler, owner: LifecycleOwner?) {
        if (owner == null) {
            controllers.add(handler)
        } else {
            // Lifecycle-bound handlers are checked first and removed when their owner is destroyed
            controllers.add(0, handler)
            // Only this observer ever removes a handler, so handlers registered without an owner
            // stay in the list for good.
            owner.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun cleanup() {
                    AppLogger.tag("ATControllerDelegate").log("Unregistering ${handler::class.simpleName}")
                    controllers.remove(handler)
                }
            })
        }
    }

    override fun findActionHandler(action: Action?, activity: ActionController?): ActionController? {
        // Actions with no type or no data are never dispatched, so a handler's matches can count
        // on both being present.
        if (action?.type == null || action.data == null) {
            return null
        }

        // Skipping the caller stops a handler that forwards an action from getting itself back.
        // The result is null when no other handler matches.
        return controllers.firstOrNull { it != activity && it.matches(action) }
    }

    /**
     * Bound to one activity, which every branch uses to start screens, show dialogs and read
     * strings.
     */
    internal class DefaultActionController(private val activity: AppCompatActivity) : ActionHandler() {
        override fun matches(action: Action): Boolean {
            // Any type outside this list is left to other handlers, and every listed type has a
            // branch in handle.
            val supportedTypes = listOf(
                "web_view", "web_view_ott", "deeplink", "zendesk",
                "popup", "popupV2",
                "quit", "toggle_carrier_billing", "linking_au", "quilt_nav")
            return supportedTypes.contains(action.type)
        }

        override fun handle(action: Action, extras: Bundle?) {
            // Guards direct calls to handle, since findActionHandler only filters missing data for
            // lookups.
            if (action.data == null) return

            when (action.type) {
                "web_view" -> {
                    // Nothing happens if the action carries no webView data.
                    action.data?.webView?.let { webViewAction ->
                        val intent = Intent(activity, WebViewActivity::class.java)
                        intent.putExtra("enablePullToReferesh", false)
                        // url wins over link, and if both are null the extra is null.
                        intent.putExtra("x-url", webViewAction.url ?: webViewAction.link)
                        intent.putExtra("x-use-xauth", webViewAction.needsXauth)

                        if (extras != null && extras.containsKey("x-title")) {
                            intent.putExtra(
                                "x-title",
                                extras.getString("x-title"))
                        }

                        // A caller's exit_url key takes precedence over the action's own exitUrl,
                        // even when the caller stored null under it.
                        if (extras != null && extras.containsKey("exit_url")) {
                            intent.putExtra(
                                "exit_url",
                                extras.getString("exit_url"))
                        } else {
                            intent.putExtra(
                                "exit_url",
                                webViewAction.exitUrl)
                        }

                        // A caller-supplied request code starts the web view for a result. For
                        // example, web_view_action_req = 42 makes request code 42 come back to the
                        // activity's result callback.
                        if (extras != null && extras.containsKey("web_view_action_req")) {
                            activity.startActivityForResult(
                                intent,
                                extras.getInt("web_view_action_req"))
                        } else {
                            activity.startActivity(intent)
                        }
                    }
                }
                "zendesk" -> {
                    val zendeskAction = action.data?.zendesk
                    val zendeskItemId = zendeskAction?.numericId

                    // Both the Zendesk sub-type and a numeric id are required, even for live chat,
                    // which only uses the department. If either is missing, nothing happens.
                    if (zendeskAction?.type != null && zendeskItemId != null) {
                        when (zendeskAction.type) {
                            Zendesk.Type.Article -> ZendeskNotifications.zendeskSupport.openArticle(
                                activity,
                                zendeskItemId)
                            Zendesk.Type.Category -> AnalyticsHelpers.openHelpCategory(activity, zendeskItemId)
                            Zendesk.Type.LiveChat -> {
                                val department = zendeskAction.department
                                ZendeskNotifications.zendeskChat.startChat(
                                    activity,
                                    department,
                                    null)
                            }
                            else -> {
                                // Any other Zendesk type shows the generic error dialog.
                                DialogHelper.showErrorDialog(
                                    activity,
                                    activity.getString(R.string.dialog_error_message_unknown))
                            }
                        }
                    }
                }
                "popupV2" -> {
                    val popup = action.data?.popupV2

                    popup?.let {
                        // The dialog is shown under the DashboardDialogFragment tag, which is the
                        // tag the quit branch looks up to dismiss it.
                        DashboardDialogFragment.Builder
                            .create {
                                title = it.title
                                message = it.description
                                positiveAction = it.button?.action
                                negativeAction = it.textButton?.action
                                // Without a button title, the positive button falls back to a
                                // close label.
                                positiveText = it.button?.title
                                    ?: activity.getString(com.stripe.android.R.string.close)
                                negativeText = it.textButton?.title
                                // Caller extras are handed to the dialog along with its button
                                // actions.
                                this.extras = extras
                            }
                            .show(activity.supportFragmentManager, "DashboardDialogFragment")

                        // Tracking runs for every popup shown, right after show is requested.
                        ClevertapUtils.trackPopup(it)
                    }
                }
                "quit" -> {
                    // With no dialog attached under the tag, quit does nothing.
                    val alert = activity.supportFragmentManager.findFragmentByTag("DashboardDialogFragment")
                    alert?.let {
                        (alert as DialogFragment).dismiss()
                    }
                }
                "popup" -> {
                    val popup = action.data?.popup

                    popup?.let {
                        DashboardDialogFragment.Builder
                            .create {
                                title = it.title
                                // A non-empty subtitle is added to the title on its own line, so
                                // title Offer and subtitle Today become Offer\nToday.
                                if (!it.subtitle.isNullOrEmpty()) {
                                    title = title + "\n" + it.subtitle
                                }
                                message = it.description
                                positiveAction = it.button?.action
                                positiveText = it.button?.title
                                    ?: activity.getString(com.stripe.android.R.string.close)
                                // The negative label depends on what the positive button does:
                                // cancel for the carrier billing toggle and au linking, no button
                                // for quit or no action, and close otherwise. Unlike popupV2, no
                                // negativeAction is set here.
                                negativeText = when (positiveAction?.type) {
                                    "toggle_carrier_billing",
                                    "linking_au",
                                    -> activity.getString(R.string.cancel)
                                    "quit", null -> null
                                    else -> activity.getString(com.stripe.android.R.string.close)
                                }
                                this.extras = extras
                            }
                            .show(activity.supportFragmentManager, "DashboardDialogFragment")

                        ClevertapUtils.trackPopup(it)
                    }
                }
                "web_view_ott" -> {
                    action.data?.webView?.let { webViewAction ->
                        val intent = Intent(activity, WebViewOTTActivity::class.java)
                        // Same URL and exit_url rules as web_view, but with no title, no xauth
                        // flag and no result request.
                        intent.putExtra("x-url", webViewAction.url ?: webViewAction.link)
                        intent.putExtra("enablePullToReferesh", false)
                        if (extras != null && extras.containsKey("exit_url")) {
                            intent.putExtra(
                                "exit_url",
                                extras.getString("exit_url"))
                        } else {
                            intent.putExtra(
                                "exit_url",
                                webViewAction.exitUrl)
                        }
                        activity.startActivity(intent)
                    }
                }
                "deeplink" -> {
                    val deepLink = action.data?.deepLink
                    // Deep links open only when the activity implements UIController; otherwise
                    // the action is dropped.
                    if (deepLink != null && activity is UIController) {
                        activity.openLink(deepLink.link, extras)
                    }
                }
                "toggle_carrier_billing" -> {
                    // The confirmed popup's body is the setting as the server names it: it goes back
                    // to the telco settings, and the dashboard reloads with the setting toggled.
                    (action.data?.toggleCarrierBilling?.body as? Map<*, *>)?.let { body ->
                        KoinJavaComponent.get<SettingsRepository>(SettingsRepository::class.java).api
                            .updateTelcoSettingsMap(body.entries.associate { it.key.toString() to it.value.toString() })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ (activity as? DashboardErrorDialog.ActionListener)?.onAction() }, {
                                // Keys and values are sent as strings, so {enabled=true} becomes
                                // "enabled" to "true", and a body that is not a map sends nothing.
                                // On success, only an activity implementing
                                // DashboardErrorDialog.ActionListener is told. A failure shows the
                                // generic error dialog.
                                DialogHelper.showErrorDialog(activity, activity.getString(R.string.dialog_error_message_unknown))
                            })
                    }
                }
                "linking_au" -> {
                    // The au ID linking page of the app's server (Remote Config), in the app's web
                    // view, which closes when the page comes back to redirect_url.
                    val linking = FirebaseHelper.create(LoginRC::class.java).auidLinking
                    // The stored server selection, defaulting to 0 when unset, is matched against
                    // the ServerType ordinals. Any value that matches neither staging nor preprod
                    // uses the production URL.
                    val url = when (activity.getSharedPreferences("system", Context.MODE_PRIVATE).getInt("selected_server", 0)) {
                        ServerOptionView.ServerType.STAGING.ordinal -> linking.url.staging
                        ServerOptionView.ServerType.PREPROD.ordinal -> linking.url.preProd
                        else -> linking.url.production
                    }
                    // Unlike web_view, caller extras are ignored here and xauth is always
                    // requested.
                    activity.startActivity(Intent(activity, WebViewActivity::class.java).putExtra("x-url", url)
                        .putExtra("x-use-xauth", true).putExtra("exit_url", linking.redirectUrl).putExtra("enablePullToReferesh", false))
                }
                "quilt_nav" -> {
                    action.data?.quiltNav?.let {
                        // A new Bundle leaves the caller's extras untouched while the page id and
                        // params are added. Caller keys with the same names are overwritten.
                        val quiltExtras = Bundle()
                        if (extras != null) {
                            quiltExtras.putAll(extras)
                        }
                        quiltExtras.putString("x-quilt-page-id", it.pageID)
                        quiltExtras.putSerializable("x-quilt-page-params", it.params)

                        // Opens the quilt page described by quiltExtras
                        (activity as? UIController)?.createFragmentWithArgs(
                            8888,
                            false,
                            quiltExtras)

                    }
                }
            }
        }
    }
}

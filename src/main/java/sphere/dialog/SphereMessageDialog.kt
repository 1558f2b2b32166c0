/*
 * Shows an HTML message in a dialog the user cannot dismiss by cancelling, and opens the app's
 * store page on confirm. Confirm and cancel both report the latest Android version from
 * SettingsStore to Analytics, with true or false respectively. Both also set
 * can_show_update_app_dialog to false.
 */
package sphere.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import analytics2.Analytics
import app.listeners.DiscoverDialogFragment
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.local.application.AppPreferences2
import com.alsabex.selfcare.util.SpanUtils
import org.koin.java.KoinJavaComponent
import storage.prefs.SettingsStore

class SphereMessageDialog : DiscoverDialogFragment() {

    val layoutId: Int = R.layout.dialog_sphere_message

    override fun getContentLayoutId(): Int {
        return layoutId
    }

    override fun confirm() {
        Analytics.instance.trackAppUpdateDialog(SettingsStore.getInstance().getString("settings_latest_app_version_android"), true)
        KoinJavaComponent.get<AppPreferences2>(AppPreferences2::class.java).putBoolean("can_show_update_app_dialog", false)
        val packageName = requireContext().getPackageName()
        try {
            // The market URI opens a store app; if no activity handles it, the catch retries with
            // the web store URL for the same package.
            context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))
        } catch (anfe: ActivityNotFoundException) {
            context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)))
        }
    }

    override fun onStart() {
        super.onStart()
        // Turns off cancellation, so back presses and outside touches cannot close the dialog.
        isCancelable = false
    }

    override fun bindContent(rootView: View) {
        val message: TextView = rootView.findViewById(R.id.tvMessage)
        // Reads the x-msg argument; when it is missing, the text is set to null and the view shows
        // nothing.
        val body: String? = arguments?.getString("x-msg")
        message.text = body?.let { SpanUtils.toHtmlSpanned(it) }
    }

    override fun cancel() {
        // The base cancel runs before the tracking and the preference write.
        super.cancel()
        Analytics.instance.trackAppUpdateDialog(SettingsStore.getInstance().getString("settings_latest_app_version_android"), false)
        KoinJavaComponent.get<AppPreferences2>(AppPreferences2::class.java).putBoolean("can_show_update_app_dialog", false)
    }
}

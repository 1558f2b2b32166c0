package dashboard

import android.content.Context
import android.content.Intent
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser

/**
 * Takes the main screen back to the dashboard: broadcasts the "dashboard" deep link, which the
 * started main screen follows (LegacyDashboardActivity's deep link receiver).
 */
class DashboardNavigator(private val context: Context) {

    fun navigate() {
        val link = "https://" + DeeplinkParser.getBranchScheme(context, false) + "/dashboard"
        context.sendBroadcast(
            Intent("com.alsabex.selfcare.au.action.DEEP_LINK_ACTION")
                .setPackage(context.packageName)
                .putExtra("deep_link", link)
        )
    }
}

package dashboard

import android.content.Context
import android.content.Intent

/**
 * Takes the main screen back to the dashboard: broadcasts the dashboard's screen id (1001), which
 * the started main screen opens at once (LegacyDashboardActivity's deep link receiver), so that
 * what the caller shows next (the replayed tutorial) comes after it and is not cleared by it.
 */
class DashboardNavigator(private val context: Context) {

    fun navigate() {
        context.sendBroadcast(
            Intent("com.alsabex.selfcare.au.action.DEEP_LINK_ACTION")
                .setPackage(context.packageName)
                .putExtra("x-screen-id", 1001)
        )
    }
}

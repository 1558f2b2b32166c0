package activity

import android.app.Activity
import app.support.ViewFinder

object ActivityUtils {
    /** True while the activity is neither finishing nor destroyed. */
    @JvmStatic
    fun isActivityAlive(activity: Activity): Boolean = !ViewFinder.isFinishingOrDestroyed(activity)
}

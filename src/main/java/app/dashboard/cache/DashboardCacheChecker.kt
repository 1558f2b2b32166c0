/*
 * Reports whether the dashboard cache file exists in the app's files directory, checking while
 * holding a lock on the DashboardFileStore class object.
 */
package app.dashboard.cache

import android.content.Context
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.util.DashboardFileStore
import java.io.File

class DashboardCacheChecker {

    fun cacheExists(): Boolean {
        val context: Context = AmApplication.context
        return synchronized(DashboardFileStore::class.java) {
            File(context.filesDir.absolutePath + "/dashboard.txt").exists()
        }
    }
}

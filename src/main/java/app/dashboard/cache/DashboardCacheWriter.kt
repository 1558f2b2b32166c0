/*
 * Writes a dashboard response to the file cache on its own thread. A failure is only printed, so
 * the caller gets no sign of success or failure.
 */
package app.dashboard.cache

import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.util.DashboardFileStore

class DashboardCacheWriter(val response: DashboardResponse) : Thread() {

    override fun run() {
        try {
            DashboardFileStore.writeDashboard(AmApplication.context, response)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * Loads the cached dashboard on a background thread and reports the outcome through a
 * DashboardCallback. It calls onSuccess with the response it read, and onError when the file is
 * missing or when reading or postProcess throws. Call start() rather than run() so the file read
 * stays off the caller's thread.
 */
package app.dashboard.cache

import app.dashboard.DashboardCallback
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.util.DashboardFileStore
import logging.AppLogger
import java.io.FileNotFoundException

class DashboardCacheLoader(
    val checker: DashboardCacheChecker,
    cacheCallback: DashboardCallback
) : Thread() {

    val callback: DashboardCallback = cacheCallback

    override fun run() {
        if (checker.cacheExists()) {
            val dashboardResponse = try {
                DashboardFileStore.readDashboard(AmApplication.context).also {
                    AppLogger.info("Dashboard data has been loaded from cache. Is null : ${it == null}")
                    it?.postProcess()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Failures in reading or in postProcess end up
                // here.
                callback.onError(e)
                return
            }
            // A null read triggers neither callback, so a caller waiting on one is never notified.
            if (dashboardResponse != null) {
                callback.onSuccess(dashboardResponse)
            }
        } else {
            AppLogger.warning("Cache file not found")
            callback.onError(FileNotFoundException("No Cache file found!"))
        }
    }
}

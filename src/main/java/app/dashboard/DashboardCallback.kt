/*
 * Reports a dashboard load as either a DashboardResponse success or an Exception error.
 */
package app.dashboard

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse

interface DashboardCallback {
    fun onSuccess(response: DashboardResponse)
    fun onError(exception: Exception)

}

package maintenance

import app.analytics.AnalyticsPreferenceStore
import com.alsabex.api.model.common.Action
import com.alsabex.quilt.repo.model.QuiltErrorData
import com.alsabex.selfcare.core.di.AppRequestManager
import io.reactivex.Observable
import quilt.response.SanitizedQuiltResponse

/**
 * Loads quilt pages and relays the actions and scroll offsets of their cards. View models take it
 * by delegation; card delegates use it for Glide and preferences.
 */
interface MaintenanceRepository {
    val requestManager: AppRequestManager

    fun getPreferences(): AnalyticsPreferenceStore

    fun observeAction(): Observable<Action>
    fun observeCode(): Observable<Int>

    fun postRequest(apiPath: String, headersMap: Map<String, String>, includeEting: Boolean): Observable<Result>
    fun fetchData(apiPath: String, includeEting: Boolean): Observable<Result>
    fun handleAction(action: Action?)
    fun setStatusCode(code: Int)
    fun fetchResult(
        apiPath: String,
        byCacheEnabled: Boolean,
        headersMap: Map<String, String>,
        paramsMap: Map<String, String>,
    ): Observable<Result>

    fun onCleared()

    sealed class Result {
        class Ok(val response: SanitizedQuiltResponse) : Result()

        /** A page the server reports as under maintenance (code -44001). */
        class Maintenance(val errorData: QuiltErrorData, val code: Int) : Result()
    }
}

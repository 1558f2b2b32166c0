/*
 * Reads push notification history as an Observable and sends a PUT to the push history path as a
 * Completable, which reports only success or error. The push=true query is fixed in the path
 * string, so every history request carries it.
 */
package api

import io.reactivex.Completable
import io.reactivex.Observable
import com.alsabex.selfcare.data.model.notification.NotificationResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT

interface NotificationApi {
    @GET("notification/history?push=true")
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    fun getNotificationHistory(): Observable<NotificationResponse>

    @PUT("notification/history/push")
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    fun pushNotificationHistory(): Completable
}

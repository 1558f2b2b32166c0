package api

import bp.a_2
import bp.n_2
import com.alsabex.selfcare.data.model.notification.NotificationResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT

interface NotificationApi {
    /**
     * The push=true query is fixed in the path.
     */
    @GET("notification/history?push=true")
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    fun getNotificationHistory(): n_2<NotificationResponse>

    @PUT("notification/history/push")
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    fun pushNotificationHistory(): a_2
}

/*
 * Declares Retrofit calls for user settings: generic setting options, marketing preferences per
 * user, and telco settings including roaming. Two routes are each reached by two methods. One pair
 * differs in body encoding and the other in body type and headers, so callers pick the method that
 * matches the body the server expects at that route.
 */
package app.api

import annotations.ErrorClassified
import app.settings3.MarketingSettings
import app.settings3.RoamingSetRequest
import app.settings3.RoamingStatus
import app.settings3.SetRoamingStatusResponse
import app.settings3.SettingsAddonRequest
import app.settings3.SettingsAddonResponse
import app.settings3.SettingsOptionsSetRequest
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface SettingsApi {

    /**
     * Both query values are non-null types, so Retrofit always sends both parameters.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("settings/option/list/get")
    fun listSettingOptions(@Query("option_id") optionId: String, @Query("app_type") appType: String): Single<Response<ResponseBody>>

    @FormUrlEncoded
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("settings/option/set")
    fun setSettingOption(@FieldMap(encoded = true) map: Map<String, @JvmSuppressWildcards Any>): Single<Response<ResponseBody>>

    @Headers("VLI-Version: v3", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    @PUT("users/{userId}/marketing")
    fun updateMarketingPreferences(@Path("userId") userId: String, @Body request: HashMap<String, Boolean>): Single<JSONObject>

    @ErrorClassified
    @Headers("VLI-Version: v3", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    @GET("users/{userId}/marketing")
    fun getMarketingPreferences(@Path("userId") userId: String): Single<MarketingSettings>

    /**
     * Posts to the same route as setSettingOption but sends a JSON body instead of form fields.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true", "Content-Type: application/json")
    @POST("settings/option/set")
    fun setSettingOptionJson(@Body request: SettingsOptionsSetRequest): Single<Response<ResponseBody>>

    @ErrorClassified(errorClass = 1)
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("telco_settings/settings")
    fun updateTelcoSettingsMap(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("telco/settings")
    fun updateRoamingSettings(@Body roamingSetRequest: RoamingSetRequest): Single<SetRoamingStatusResponse>

    /**
     * All wanted keys go in the single keys query value. The response is parsed as a map from key
     * to RoamingStatus.
     */
    @GET("telco/settings")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getTelcoSettings(@Query("keys") value: String): Single<Map<String, RoamingStatus>>

    /**
     * Shares its route with updateTelcoSettingsMap but sends a typed request with a VLI-Tenant
     * header and returns a parsed response.
     */
    @Headers("VLI-Version: v1", "VLI-Localize: true", "VLI-Tenant: circles")
    @POST("telco_settings/settings")
    fun updateTelcoTenantSettings(@Body request: SettingsAddonRequest): Single<SettingsAddonResponse>

}

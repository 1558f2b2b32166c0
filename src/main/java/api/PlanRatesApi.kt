/*
 * Fetches the country list and the plan rates for one country. isoCode is put into the path, so
 * "US" requests plan/rates/US; both replies come back as raw bodies.
 */
package api

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface PlanRatesApi {

    @GET("plan/rates/{iso}")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getPlanRates(@Path("iso") isoCode: String): Single<Response<ResponseBody>>

    @GET("plan/get/countries/list")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getCountriesList(): Single<Response<ResponseBody>>

}

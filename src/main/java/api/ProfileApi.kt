/*
 * Runs identity checks against date of birth, ID digits or a free-form request map, and fetches
 * the telco profile. The first three calls return raw Response<ResponseBody>, while verifyProfile
 * is parsed into ValidationResponse.
 */
package api

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import profile.ValidationResponse

interface ProfileApi {

    /**
     * The three ints go out as decimal query values with no range check here, e.g. 5, 3, 1990
     * gives day_of_birth=5&month_of_birth=3&year_of_birth=1990.
     */
    @GET("profile/verify/dob")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun verifyDateOfBirth(@Query("day_of_birth") mDay: Int,
                          @Query("month_of_birth") mMonth: Int,
                          @Query("year_of_birth") mYear: Int): Single<Response<ResponseBody>>

    @GET("profile/verify/id")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun verifyIdDigits(@Query("id_digits") mPasscode: String): Single<Response<ResponseBody>>

    @GET("telco/profile")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getTelcoProfile(): Single<Response<ResponseBody>>

    @POST("profile/verify")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun verifyProfile(@Body requestMap: Map<String, @JvmSuppressWildcards Any>): Single<ValidationResponse>
}

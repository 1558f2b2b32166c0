/*
 * Declares Retrofit endpoints for reading and changing the user's profile: the profile info
 * layout, nickname, email, and image upload and removal. Each call returns an RxJava Single, which
 * emits the parsed response once for each subscription.
 */
package api.profile

import io.reactivex.Single
import okhttp3.MultipartBody
import profile.ProfileResponse
import profile.ProfilePaymentCardResponse
import profile.SetNicknameRequest
import profile.SetProfileEmailRequest
import profile.SetProfileImageResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ProfileApi {

    /**
     * Retrieves layout information for the user's profile page.
     */
    @GET("v4/au/en/mobile/layout/profile/info")
    fun getProfileInfo(): Single<ProfilePaymentCardResponse>

    @POST("v4/au/en/mobile/profile/details/set")
    fun setNickname(@Body nicknameModel: SetNicknameRequest): Single<ProfileResponse>

    @Multipart
    @POST("v4/au/en/mobile/profile/image/set/")
    fun uploadProfileImage(@Part file: MultipartBody.Part): Single<SetProfileImageResponse>

    @POST("v4/au/en/mobile/profile/image/del/")
    fun deleteProfileImage(): Single<ProfileResponse>

    @POST("v4/au/en/mobile/profile/email/set")
    fun setEmail(@Body emailModel: SetProfileEmailRequest): Single<ProfileResponse>
}

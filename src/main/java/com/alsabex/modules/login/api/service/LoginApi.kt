/*
 * Declares the Retrofit interface for the user-service endpoints: authentication and token fetch,
 * profile lookup, login and login actions, logout, registration, email verification, device
 * updates, OTP and one-time tokens. Every endpoint sends three constant headers: one version
 * header (v3 or v4), the localize header and the prefix header. Results are RxJava Observables,
 * except that both logout calls return Completable and requestOneTimeToken returns Single. Every
 * endpoint except the two logout calls and requestOneTimeToken carries @ErrorClassified. The two
 * default profile methods go through LoginApiHelper, which calls the raw endpoints with an empty
 * query map.
 */
package com.alsabex.modules.login.api.service

import annotations.ErrorClassified
import com.alsabex.modules.login.api.model.common.DeviceMeta
import com.alsabex.modules.login.api.model.login.LoginActions
import com.alsabex.modules.login.api.model.login.LoginRequest
import com.alsabex.modules.login.api.model.login.Token
import com.alsabex.modules.login.api.model.user.UserProfile
import app.login.OtpRequest
import app.login.OtpValidateRequest
import io.reactivex.Single
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap
import session.ApiResult
import request.LoginAttempt as LoginActionRequest
import session.LogoutRequest

private const val Prefix = "VLI-Prefix: /api/v3/user-service"

private const val Localize = "VLI-Localize: true"

private const val v3 = "VLI-Version: v3"

private const val v4 = "VLI-Version: v4"

/**
 * Retrofit service for the user-service endpoints.
 */
interface LoginApi {

    @POST("users/auth")
    @Headers(v4, Localize, Prefix)
    @ErrorClassified
    fun authenticateUser(@Body loginRequest: LoginRequest): Observable<Token>

    @GET("users/token")
    @Headers(v4, Localize, Prefix)
    @ErrorClassified
    fun fetchToken(): Observable<Token>

    /**
     * The relative URL already holds the include_telco=true query, and Retrofit adds the entries
     * of params after it, so the empty map that LoginApiHelper sends leaves only that fixed query.
     */
    @GET("users?include_telco=true")
    @Headers(v4, Localize, Prefix)
    @ErrorClassified
    fun getUserProfile(@QueryMap params: Map<String, String>): Observable<UserProfile>

    /**
     * The same profile data as getUserProfile, but for an explicit user id and sent with the v3
     * version header.
     */
    @GET("users/{userId}/profile?include_telco=true")
    @Headers(v3, Localize, Prefix)
    @ErrorClassified
    fun getProfileByUserId(
        @Path("userId") userId: String,
        @QueryMap params: Map<String, String>
    ): Observable<UserProfile>

    @POST("users/login")
    @Headers(v3, Localize, Prefix)
    @ErrorClassified
    fun login(@Body loginRequest: LoginRequest): Observable<Token>

    /**
     * loginAction and loginActionWithCaptcha share this path: this one sends the v3 header, the
     * other sends v4 plus an X-Captcha header carrying the given payload.
     */
    @POST("users/login/action")
    @Headers(v3, Localize, Prefix)
    @ErrorClassified
    fun loginAction(@Body loginActionRequest: LoginActionRequest): Observable<LoginActions>

    @POST("users/login/action")
    @Headers(v4, Localize, Prefix)
    @ErrorClassified
    fun loginActionWithCaptcha(
        @Header("X-Captcha") captchaPayload: String,
        @Body loginActionRequest: LoginActionRequest
    ): Observable<LoginActions>

    /**
     * logoutSession and logout post to the same path and differ only in the version header; as
     * Completable, both ignore the response body.
     */
    @POST("users/logout")
    @Headers(v3, Localize, Prefix)
    fun logoutSession(@Body logoutRequest: LogoutRequest): Completable

    @POST("users/logout")
    @Headers(v4, Localize, Prefix)
    fun logout(@Body logoutRequest: LogoutRequest): Completable

    @POST("users/register/{isd_phone}")
    @Headers(v3, Localize, Prefix)
    @ErrorClassified
    fun registerUser(
        @Path("isd_phone") isdPlusPhoneNumber: String,
        @Body loginRequest: LoginRequest
    ): Observable<Token>

    @POST("users/{userId}/verify/email")
    @Headers(v3, Localize, Prefix)
    @ErrorClassified
    fun verifyEmail(@Path("userId") userId: String, @Body auth: Token.Auth): Observable<Any>

    @POST("devices/{deviceId}/update")
    @Headers(v3, Localize, Prefix)
    @ErrorClassified
    fun updateDevice(@Path("deviceId") deviceId: String, @Body auth: DeviceMeta): Observable<Any>
    /**
     * The leading slash makes Retrofit resolve this path from the root of the base URL's host, not
     * relative to the base URL's path; fetchOtpStatus works the same way.
     */
    @POST("/users")
    @Headers(v4, Localize, Prefix)
    @ErrorClassified
    fun createUser(@Body auth: DeviceMeta): Observable<Token>

    @PUT("users/devices")
    @Headers(v4, Localize, Prefix)
    @ErrorClassified
    fun updateDeviceInfo(@Body auth: DeviceMeta): Observable<Any>

    /**
     * The value of id fills the {path} segment, which sits between users/ and /otp/send.
     */
    @POST("users/{path}/otp/send")
    @Headers(v3, Localize, Prefix)
    @ErrorClassified
    fun sendOtp(@Path("path") id: String, @Body rec: OtpRequest): Observable<Token.Auth>

    @Headers(v4, Localize, Prefix)
    @ErrorClassified
    @POST("otp")
    fun submitOtp(@Body rec: OtpRequest): Observable<Token.Auth>

    @ErrorClassified
    @POST("otp/validate")
    @Headers(v4, Localize, Prefix)
    fun validateOtp(@Body request: OtpValidateRequest): Observable<Token.Auth>

    @ErrorClassified
    @GET("/users/auth/otp/{authId}")
    @Headers(v3, Localize, Prefix)
    fun fetchOtpStatus(@Path("authId") id: String): Observable<Map<String, String>>

    @POST("ott")
    @Headers(v4, Localize, Prefix)
    fun requestOneTimeToken(@Body rec: Map<String, String>): Single<ApiResult>


    /** The current user's profile, from the v4 endpoint (a default method: Retrofit runs it as written). */
    fun fetchProfile(): Observable<UserProfile> = LoginApiHelper.fetchProfile(this)

    /** The given user's profile. */
    fun fetchUserProfile(userId: String): Observable<UserProfile> = LoginApiHelper.fetchUserProfile(this, userId)

    /**
     * Both take the LoginApi to call and send an empty query map.
     */
    object LoginApiHelper {

        /**
         * Retrieves the current user's profile from the v4 endpoint.
         */
        fun fetchProfile(api: LoginApi): Observable<UserProfile> =
            api.getUserProfile(emptyMap())

        /**
         * Retrieves the profile of the given user.
         */
        fun fetchUserProfile(api: LoginApi, userId: String): Observable<UserProfile> =
            api.getProfileByUserId(userId, emptyMap())
    }
}

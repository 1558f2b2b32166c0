/*
 * Declares the Retrofit endpoints for bills: fetching, paying, downloading, auto-debit, spending
 * caps, email resend and the bills timeline. Each method returns an RxJava Single, so the request
 * runs when it is subscribed to. Every call except the timeline sends the v4 version header.
 */
package app.billing2

import app.billing.AutoDebitRequest
import app.billing.AutoDebitResponse
import app.billing.BillPaymentRequest
import app.billing.BillPaymentResponse
import app.billing.BillPdfResponse
import app.billing.CvsResponse
import app.billing.EmailResendRequest
import io.reactivex.Single
import com.alsabex.selfcare.model.bills.BillResendResponse
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every call returns a Single wrapper. getBills, setCreditCap and setRoamingCap return a raw
 * Response<ResponseBody>, so callers read the status and parse the body themselves.
 */
interface BillingApi {

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("billing/bills/get")
    fun getBills(@Query("uuid") uuid: String): Single<Response<ResponseBody>>

    /**
     * This call shares its path with setCreditCap and setRoamingCap. It sends a JSON body, while
     * those two send a single form field.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("billing/bills/payment/set")
    fun setPayment(
        @Body billPaymentRequest: BillPaymentRequest
    ): Single<BillPaymentResponse>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("billing/bills/payment/all")
    fun payAllBills(): Single<CvsResponse>

    /**
     * billId fills the path segment, and Retrofit URL-encodes it because encoded is not set.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("billing/bills/download/{billId}")
    fun downloadBill(@Path("billId") billId: String): Single<BillPdfResponse>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @PUT("billing/payments/autodebit")
    fun setAutoDebit(
        @Body autoDebitRequest: AutoDebitRequest
    ): Single<AutoDebitResponse>

    /**
     * With encoded = true, Retrofit sends creditCap exactly as given, so the caller must pass a
     * value that is already form-encoded.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @FormUrlEncoded
    @POST("billing/bills/payment/set")
    fun setCreditCap(
        @Field("creditCap", encoded = true) creditCap: String
    ): Single<Response<ResponseBody>>

    /**
     * Uses the same path and encoding rule as setCreditCap, but the field is named roamingCap.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @FormUrlEncoded
    @POST("billing/bills/payment/set")
    fun setRoamingCap(
        @Field("roamingCap", encoded = true) roamingCap: String
    ): Single<Response<ResponseBody>>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("billing/bills/resend")
    fun resendBillEmail(@Body emailResendRequest: EmailResendRequest): Single<BillResendResponse>

    /**
     * This is the only call here that uses version v5 and a path under layout rather than billing.
     */
    @Headers("VLI-Version: v5", "VLI-Localize: true")
    @GET("layout/bills/info")
    fun getBillsTimeline(): Single<BillsTimelineResponse>
}

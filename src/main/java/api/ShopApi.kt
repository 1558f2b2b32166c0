/*
 * Declares the Retrofit calls for buying products and checking an order's status, and for listing
 * and joining promotion events. Shop calls return Observables and promotion calls return Singles,
 * and every call sends the same version and localize headers.
 */
package api

import boost.PurchaseBoostResponse
import io.reactivex.Observable
import io.reactivex.Single
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.shop.view.BuyEntertainerRequest
import model.entertainer.BuyEntertainerResponse
import model.entertainer.EntertainerPaymentResponse
import optin.OptInResponse
import optin.OptInTreasure
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The shop's partner products and orders, and the opt-in ("treasure") promotion events.
 * No file names these paths; they follow the tree's other v4 endpoints.
 */
interface ShopApi {
    /**
     * Products are filtered by the owner_code query parameter; the IMS lookup below returns the
     * same response type.
     */
    @GET("shop/products/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getProducts(@Query("owner_code") ownerCode: String): Observable<EntertainerResponse>

    /** The same product looked up by sku in the inventory (IMS). */
    @GET("shop/ims/products/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getProductsFromIms(@Query("sku") sku: String): Observable<EntertainerResponse>

    /**
     * The three purchase calls take the same request body; this one and the monthly one return
     * BuyEntertainerResponse.
     */
    @POST("shop/products/buy")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun buyProducts(@Body request: BuyEntertainerRequest): Observable<BuyEntertainerResponse>

    /**
     * This path differs from the first purchase call only in its reply, a PurchaseBoostResult.
     */
    @POST("shop/v2/products/buy")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun buyProductsV2(@Body request: BuyEntertainerRequest): Observable<PurchaseBoostResponse.PurchaseBoostResult>

    @POST("shop/products/buy/monthly")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun buyProductsMonthlyPayment(@Body request: BuyEntertainerRequest): Observable<BuyEntertainerResponse>

    /**
     * orderRef is placed into the URL path; the status check is a GET with no body.
     */
    @GET("shop/orders/{order_ref}/status")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getPaymentStatus(@Path("order_ref") orderRef: String): Observable<EntertainerPaymentResponse>

    @GET("promotions/events/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getEvents(): Single<OptInTreasure>

    /**
     * eventId fills the event_id path segment, and the reply is a single OptInResponse.
     */
    @POST("promotions/events/{event_id}/optin")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun optIn(@Path("event_id") eventId: String?): Single<OptInResponse>
}

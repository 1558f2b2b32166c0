/*
 * Retrofit declarations for the wallet backend: each method describes one HTTP call, filling
 * {name} path segments from its @Path arguments and sending any @Body object as the request body.
 * Each method returns an RxJava Observable, which makes the request when subscribed. Most calls
 * carry userId in the path; the order, country list and shop checkout calls do not.
 */
package app.sphere.service

import app.sphere.model.ActionRequest
import app.sphere.model.CountryInfo
import app.sphere.model.DestinationSecurityRequest
import app.sphere.model.Preference
import app.sphere.model.ProductFeatures
import app.sphere.model.SphereCheckOut
import app.sphere.model.SphereCheckOutRequest
import app.sphere.model.SphereOrderConfirmation
import app.sphere.model.SpherePreHook
import app.sphere.model.PassportActivateRequest
import io.reactivex.Observable
import com.alsabex.selfcare.v2.sphere.service.model.AccountDetails
import com.alsabex.selfcare.v2.sphere.service.model.CancelResponse
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.service.model.Passport
import com.alsabex.selfcare.v2.sphere.service.model.ShopCountry
import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import com.alsabex.selfcare.v2.sphere.service.model.Topup
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import com.alsabex.selfcare.v2.sphere.view.passport.PassportActivateResponse
import preferences.PreferencesUpdateRequest
import remote.Page
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The wallet ("sphere") backend: account, cards, orders, passport and top-ups. */
interface SphereService {

    /** The account fields, with the dashboard under "data". */
    @GET("sphere/users/{userId}/dashboard")
    fun getDashboard(@Path("userId") userId: String): Observable<AccountDetails>

    /**
     * Retrofit URL-encodes both path values, so a slash in productCode becomes %2F rather than a
     * new path segment.
     */
    @GET("sphere/users/{userId}/products/{productCode}/features")
    fun getProductFeatures(@Path("userId") userId: String, @Path("productCode") productCode: String): Observable<ProductFeatures>

    /**
     * A POST with no body; only the two path values name the card.
     */
    @POST("sphere/users/{userId}/cards/{cardId}/cvv")
    fun generateCVV(@Path("userId") userId: String, @Path("cardId") cardId: String): Observable<Card.Cvv>

    /**
     * The PIN goes in the request body, not the URL, and the reply is parsed as the Card.
     */
    @PUT("sphere/users/{userId}/cards/{cardId}/pin")
    fun pinCard(@Path("userId") userId: String, @Path("cardId") cardId: String, @Body request: Card.PinRequest): Observable<Card>

    /** command is "lock" or "unlock". */
    @PUT("sphere/users/{userId}/cards/{cardId}/{command}")
    fun lockCard(@Path("userId") userId: String, @Path("cardId") cardId: String, @Path("command") command: String): Observable<Card>

    /**
     * Unlike the other card calls, the card id goes in the body, wrapped in Card.CardId, and the
     * path has no card segment.
     */
    @POST("sphere/users/{userId}/cards/activate")
    fun activatePhysicalCard(@Path("userId") userId: String, @Body cardId: Card.CardId): Observable<Card>

    /** parameters holds the paging cursors ("prev", "next") and "limit". */
    @GET("sphere/users/{userId}/transactions")
    fun getTransactions(@Path("userId") userId: String, @QueryMap parameters: Map<String, String>): Observable<Page<Transaction>>

    /**
     * Parses the reply as a Preference, the same type updatePreferences returns.
     */
    @POST("sphere/users/{userId}/preferences/security")
    fun sendSecurityRequest(@Path("userId") userId: String, @Body request: DestinationSecurityRequest): Observable<Preference>

    /**
     * Sends a PreferencesUpdateRequest and parses the answer as a Preference.
     */
    @PUT("sphere/users/{userId}/preferences")
    fun updatePreferences(@Path("userId") userId: String, @Body request: PreferencesUpdateRequest): Observable<Preference>

    /**
     * Overloads getCountries: this one is per user and yields a single
     * app.sphere.model.CountryInfo, not a list, while the no-argument one lists ShopCountry.
     */
    @GET("sphere/users/{userId}/countries")
    fun getCountries(@Path("userId") userId: String): Observable<CountryInfo>

    /** The countries a card can be ordered from (nationality list of the order form). */
    @GET("sphere/countries")
    fun getCountries(): Observable<List<ShopCountry>>

    /** The data an order form starts from: delivery slots, the user, a redelivery's details. */
    @GET("sphere/orders/pre_hook_order_data")
    fun getOrderStatus(@Query("order_id") orderId: String?, @Query("order_ref") orderReference: String?): Observable<SpherePreHook>

    /**
     * Creates an order from the SphereOrder body; updateOrder sends the same body type to an
     * existing orderId with PUT.
     */
    @POST("sphere/orders")
    fun createOrder(@Body order: SphereOrder): Observable<SphereOrderConfirmation>

    @PUT("sphere/orders/{orderId}")
    fun updateOrder(@Path("orderId") orderId: String, @Body order: SphereOrder): Observable<SphereOrderConfirmation>

    @GET("sphere/orders/{order_ref}/status")
    fun pollOrder(@Path("order_ref") orderReference: String?): Observable<SphereOrder>

    /**
     * The body is a JSON array, so one call checks out several requests; the path has no user id.
     */
    @POST("sphere/shop/checkout")
    fun shopCheckOut(@Body request: List<SphereCheckOutRequest>): Observable<SphereCheckOut>

    /** Answers with the new "security_code" among its fields. */
    @POST("sphere/users/{userId}/actions")
    fun requestReset(@Path("userId") userId: String, @Body request: ActionRequest): Observable<Map<String, String>>

    /** Closes the user's wallet account. */
    @DELETE("sphere/users/{userId}")
    fun cancelAccount(@Path("userId") userId: String): Observable<CancelResponse>

    /**
     * The path says passport here but passports in activatePassport.
     */
    @GET("sphere/users/{userId}/passport")
    fun getPassport(@Path("userId") userId: String): Observable<Passport>

    /**
     * Activation needs both ids in the path plus a request body.
     */
    @POST("sphere/users/{userId}/passports/{passportId}/activate")
    fun activatePassport(
        @Path("userId") userId: String,
        @Path("passportId") passportId: String,
        @Body request: PassportActivateRequest
    ): Observable<PassportActivateResponse>

    /**
     * Reads one top-up by its id under the user's path.
     */
    @GET("sphere/users/{userId}/topups/{id}")
    fun getTopup(@Path("userId") userId: String, @Path("id") id: String): Observable<Topup>

    /**
     * The same Topup model serves as both the request body and the reply.
     */
    @POST("sphere/users/{userId}/topups")
    fun createTopup(@Path("userId") userId: String, @Body body: Topup): Observable<Topup>
}

/*
 * Declares the Retrofit calls for order eligibility, product variants, order creation, secondary
 * SIM order data and family usage. Each call returns an RxJava Observable. Only the three POSTs
 * under oms send the v1 version headers.
 */
package app.priveria

import annotations.ErrorClassified
import app.ordering.DeliverySelection
import app.ordering.EligibilityCheckRequest
import app.ordering.ExistingChildNumberRequest
import app.ordering.NewOrderRequest
import app.ordering.NewOrderResponse
import app.ordering.ProductDetailsResponse
import app.ordering.ServiceInstanceRequest
import io.reactivex.Observable
import com.alsabex.selfcare.v2.priveria.services.model.EligibilityDataResponse
import com.alsabex.selfcare.v2.priveria.services.model.ExistingChildResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface PriveRiaApi {

    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("oms/orders/check_eligibility")
    @ErrorClassified
    fun checkEligibility(
        @Body request: EligibilityCheckRequest
    ): Observable<EligibilityDataResponse>

    /**
     * Both arguments are sent as repeated sku query parameters, parent first, e.g. ?sku=P1&sku=C1.
     */
    @GET("v1/api/product_variants")
    fun getProductVariants(
        @Query("sku") skuParent: String, @Query("sku") skuChild: String
    ): Observable<ProductDetailsResponse>

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL, unlike checkEligibility.
     */
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("/oms/orders/create_order")
    @ErrorClassified
    fun createOrder(
        @Body request: NewOrderRequest
    ): Observable<NewOrderResponse>

    /**
     * Follows the same root-relative path rule as createOrder.
     */
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("/oms/secondary_sim/pre_hook_order_data")
    @ErrorClassified
    fun preHookSecondarySimOrder(
        @Body requestPriveRia: ServiceInstanceRequest
    ): Observable<DeliverySelection>

    /**
     * Sends no version or localize headers.
     */
    @POST("api/1/bss/customer/loadcurrentfamilyusage/details")
    fun loadCurrentFamilyUsage(
        @Body request: ExistingChildNumberRequest
    ): Observable<ExistingChildResponse>
}

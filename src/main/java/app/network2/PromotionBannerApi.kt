/*
 * Retrofit GET call for the referral add-on banner with fixed version, localize and content-type
 * headers; the Single emits one PromotionBanner or an error.
 */
package app.network2

import io.reactivex.Single
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.PromotionBanner
import retrofit2.http.GET
import retrofit2.http.Headers

interface PromotionBannerApi {

    @Headers(value = [
        "VLI-Version: v4",
        "VLI-Localize: true",
        "Content-Type: application/json"
    ])
    @GET("raas/components/banner/addon-purchase-referral")
    fun getPromotionBanner(
    ): Single<PromotionBanner>

}

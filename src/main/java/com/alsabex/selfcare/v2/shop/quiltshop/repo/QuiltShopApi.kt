package com.alsabex.selfcare.v2.shop.quiltshop.repo

import io.reactivex.Single
import com.alsabex.api.model.shop.QShopTelcoResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

/**
 * The native shop tabs' quilt pages ("shop-roam", "shop-offers", "shop-insurance",
 * "shop-wfh-special"), on the quilt page path of QuiltApi.
 */
interface QuiltShopApi {
    @GET("quilt/page/{page}")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api", "Quilt_App_Version: true")
    fun getShopPage(@Path("page") page: String): Single<QShopTelcoResponse>
}

/*
 * Retrofit declaration of one form-encoded POST to promotions/details with two fixed headers,
 * returning an RxJava Single of the parsed response.
 */
package com.alsabex.selfcare.ui.dialog.discount

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DiscountAddonResponse
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface DiscountAddonApi {

    @FormUrlEncoded
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("promotions/details")
    abstract fun fetchDiscountDetails(@Field(value = "request_meta",encoded = true) requestMeta: String): Single<DiscountAddonResponse>

}

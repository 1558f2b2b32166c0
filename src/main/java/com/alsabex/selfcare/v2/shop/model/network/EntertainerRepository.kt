/*
 * Fetches products for a SKU from the shop API, rewraps each reply's result as a successful
 * EntertainerResponse, and applies ObservableIoRetryTransformer to the stream.
 */
package com.alsabex.selfcare.v2.shop.model.network

import api.ShopApi
import io.reactivex.Observable
import com.alsabex.selfcare.util.ObservableIoRetryTransformer
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse

class EntertainerRepository(val shopApi: ShopApi) {

    fun getProductsFromIms(sku: String): Observable<EntertainerResponse> {
        return shopApi.getProductsFromIms(sku)
                .map {
                    // Only emitted values pass through map, so success is always true here, and a
                    // failed call shows up only as a stream error.
                    EntertainerResponse(it.result, true)
                }.compose(ObservableIoRetryTransformer(0L))
    }

}

/*
 * Sends the subscribe and addon-setting requests through AccountApi and turns each wrapped reply
 * into a value with a mapper shared from AccountRepository. Both methods return a SingleMap whose
 * mapper runs on the wrapped reply.
 */
package com.alsabex.selfcare.core.repository

import com.alsabex.api.model.account.SubscribeAction
import io.reactivex.functions.Function
import io.reactivex.internal.operators.single.SingleMap
import api.AccountApi
import common.wrap
import java.net.URLEncoder

class AccountSubscriptionRepository(
        @JvmField
        val api: AccountApi) {

    fun buyProduct(
            productId: String?,
            utc: String,
            paymentType: String): SingleMap<Any?, Any?> {
        val fields = mutableMapOf<String, String?>()
        fields["id"] = productId
        // Only action and payment are URL-encoded as UTF-8; id and fromDate go into the map
        // unchanged, and a null productId is stored as null.
        fields["action"] = URLEncoder.encode(SubscribeAction.subscribe.name, "utf-8")
        fields["payment"] = URLEncoder.encode(paymentType, "utf-8")
        fields["fromDate"] = utc
        return SingleMap(
                @Suppress("UNCHECKED_CAST")
                api.updateTopupFields(fields as Map<String, String>)
                        .wrap(),
                Function<Any?, Any?> { AccountRepository.buyProductMapper.apply(it) })
    }

    fun setGeneralAddon(
            productId: String?,
            mAction: String): SingleMap<Any?, Any?> {
        return SingleMap(
                api.updateGeneralSettings(productId, mAction)
                        .wrap(),
                Function<Any?, Any?> { AccountRepository.generalAddonSetMapper.apply(it) })
    }
}

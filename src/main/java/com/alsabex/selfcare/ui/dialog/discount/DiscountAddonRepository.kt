/*
 * Builds the add-on purchase call through AccountApi.updateGeneralSettings and converts its JSON
 * reply into a PopupWithStatusResponse.
 */
package com.alsabex.selfcare.ui.dialog.discount

import api.AccountApi
import app.account.parse.PopupWithStatusResponse
import com.alsabex.quilt.repo.CallbackAdapter
import io.reactivex.internal.operators.single.SingleMap
import org.json.JSONObject
import common.wrap

class DiscountAddonRepository(
    val api: DiscountAddonApi,
    private val requestFactory: AccountApi
)
{
    /**
     * addonId must be non-null: a null addonId throws NullPointerException before any request is built.
     */
    fun buyDiscountAddon(addonId: String?, requestedAction: String, requestMeta: String?): SingleMap<JSONObject, PopupWithStatusResponse>
    {
        val call = requestFactory.updateGeneralSettings(addonId!!, requestedAction, requestMeta).wrap()
        // SingleMap applies the CallbackAdapter function to each value the wrapped call emits,
        // casting it to JSONObject before constructing PopupWithStatusResponse.
        return SingleMap(call, CallbackAdapter({ json -> PopupWithStatusResponse(json as JSONObject) }, 2)) as SingleMap<JSONObject, PopupWithStatusResponse>
    }
}

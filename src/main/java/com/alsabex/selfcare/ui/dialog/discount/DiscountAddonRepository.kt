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
     * tag must be non-null: a null tag throws NullPointerException before any request is built.
     */
    fun buyDiscountAddon(tag: String?, mAction: String, accountKey: String?): SingleMap<JSONObject, PopupWithStatusResponse>
    {
        val call = requestFactory.updateGeneralSettings(tag!!, mAction, accountKey).wrap()
        // Each JSON response is mapped into a PopupWithStatusResponse.
        return SingleMap(call, CallbackAdapter({ json: JSONObject -> PopupWithStatusResponse(json) }, 2))
    }
}

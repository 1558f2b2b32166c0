/*
 * Gson model of a plan renewal card whose optional summary groups the product identity, a plan
 * title and message, a titled button carrying an Action, and an optional BaseCardModel.ToolTip.
 * Each class here implements Serializable, and Java serialization of a summary also needs its
 * non-null Action and ToolTip values to be serializable.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.planrenewal

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseCardModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PlanRenewal(
        @SerializedName("summary")
        var summary: Summary?
) : Serializable {
    data class Summary(
            @SerializedName("product")
            var product: Product?,
            @SerializedName("plan_details")
            var planDetails: PlanDetails?,
            @SerializedName("button")
            var button: Button?,
            @SerializedName("tooltip")
            var toolTip: BaseCardModel.ToolTip?
    ) : Serializable {
        /**
         * The JSON key "action" is read into the property named actionType.
         */
        data class Button(
                @SerializedName("title")
                var title: String,
                @SerializedName("action")
                var actionType: Action
        ) : Serializable

        data class PlanDetails(
                @SerializedName("title")
                var title: String,
                @SerializedName("message")
                var message: String
        ) : Serializable

        data class Product(
                @SerializedName("id")
                var id: String,
                @SerializedName("name")
                var name: String
        ) : Serializable
    }
}

package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.planrenewal

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseCardModel
import hm.b_2
import java.io.Serializable

data class PlanRenewal(
        @b_2("summary")
        var summary: Summary?
) : Serializable {
    /**
     * Serializing a Summary also serializes the tooltip and button action, so
     * BaseCardModel.ToolTip and Action must be Serializable too.
     */
    data class Summary(
            @b_2("product")
            var product: Product?,
            @b_2("plan_details")
            var planDetails: PlanDetails?,
            @b_2("button")
            var button: Button?,
            @b_2("tooltip")
            var toolTip: BaseCardModel.ToolTip?
    ) : Serializable {
        /**
         * title and actionType are non-null, unlike the nullable fields of Summary.
         */
        data class Button(
                @b_2("title")
                var title: String,
                @b_2("action")
                var actionType: Action
        ) : Serializable

        data class PlanDetails(
                @b_2("title")
                var title: String,
                @b_2("message")
                var message: String
        ) : Serializable

        data class Product(
                @b_2("id")
                var id: String,
                @b_2("name")
                var name: String
        ) : Serializable
    }
}

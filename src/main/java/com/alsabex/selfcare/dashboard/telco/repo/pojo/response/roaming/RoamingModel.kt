/*
 * Gson response model for a roaming card, split into a "summary" part and a "detail" part. The
 * summary holds active boosts, buy options, prices and a tooltip; the detail holds a heading plus
 * roaming and global rates. The nested classes mirror the JSON nesting one to one, and each is
 * Serializable so the whole tree can be passed as one object. No field has a default, so keys
 * absent from the response are left null.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.roaming

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseAction
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseCardModel
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.Representation
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RoamingModel(
    @SerializedName("detail")

    private var detail: Detail?,
    @SerializedName("summary")

    private var summary: Summary?
) : Serializable {

    /**
     * Property names differ from their JSON keys: boost_subscriptions fills activePacks and
     * boost_options fills buyPack. Because activePacks is List<Any>, Gson decodes each element
     * into generic values such as maps, strings or doubles, not a typed model.
     */
    data class Summary(
        @SerializedName("boost_subscriptions")
        private var activePacks: List<Any>?,
        @SerializedName("boost_options")
        private var buyPack: BuyPack?,
        @SerializedName("global_price")
        private var globalPrice: String?,
        @SerializedName("roaming_price")
        private var roamingPrice: String?,
        @SerializedName("tooltip")
        private var toolTip: BaseCardModel.ToolTip?
    ) : Serializable {

        /**
         * An offer to buy a roaming pack, made of a title, a representation and one button.
         */
        data class BuyPack(
            @SerializedName("button")

            private var button: Button?,
            @SerializedName("representation")

            private var representation: Representation?,
            @SerializedName("title")

            private var title: String?
        ) : Serializable {
            data class Button(
                @SerializedName("title")

                private var title: String?,
                @SerializedName("action")

                private var action: BaseAction?
            ) : Serializable
        }
    }

    data class Detail(
        @SerializedName("global")

        private var global: Global?,
        @SerializedName("heading")

        private var heading: String?,
        @SerializedName("roaming")

        private var roaming: Roaming?
    ) : Serializable {
        /**
         * Per-service roaming rates are kept as display strings, not numbers. The JSON key "data"
         * is read into dataValue.
         */
        data class Roaming(
            @SerializedName("calls")

            private var calls: String?,
            @SerializedName("data")

            private var dataValue: String?,
            @SerializedName("sms")

            private var sms: String?
        ) : Serializable

        /**
         * International rates, where global_sms maps to globalSms and idd_calls maps to iddCalls.
         */
        data class Global(
            @SerializedName("global_sms")

            private var globalSms: String?,
            @SerializedName("idd_calls")

            private var iddCalls: String?
        ) : Serializable
    }
}

package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.roaming

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseAction
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseCardModel
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.Representation
import hm.b_2
import java.io.Serializable

/**
 * All properties are private, nullable and without defaults, so both arguments must be supplied,
 * possibly as null.
 */
data class RoamingModel(
    @b_2("detail")

    private var detail: Detail?,
    @b_2("summary")

    private var summary: Summary?
) : Serializable {

    /**
     * Property names differ from their keys: activePacks holds "boost_subscriptions" and buyPack
     * holds "boost_options". Java serialization fails if any activePacks element is not
     * Serializable.
     */
    data class Summary(
        @b_2("boost_subscriptions")
        private var activePacks: List<Any>?,
        @b_2("boost_options")
        private var buyPack: BuyPack?,
        @b_2("global_price")
        private var globalPrice: String?,
        @b_2("roaming_price")
        private var roamingPrice: String?,
        @b_2("tooltip")
        private var toolTip: BaseCardModel.ToolTip?
    ) : Serializable {

        data class BuyPack(
            @b_2("button")

            private var button: Button?,
            @b_2("representation")

            private var representation: Representation?,
            @b_2("title")

            private var title: String?
        ) : Serializable {
            data class Button(
                @b_2("title")

                private var title: String?,
                @b_2("action")

                private var action: BaseAction?
            ) : Serializable
        }
    }

    data class Detail(
        @b_2("global")

        private var global: Global?,
        @b_2("heading")

        private var heading: String?,
        @b_2("roaming")

        private var roaming: Roaming?
    ) : Serializable {
        /**
         * The "data" key is held in dataValue; calls, data and sms are all kept as unparsed
         * strings.
         */
        data class Roaming(
            @b_2("calls")

            private var calls: String?,
            @b_2("data")

            private var dataValue: String?,
            @b_2("sms")

            private var sms: String?
        ) : Serializable

        data class Global(
            @b_2("global_sms")

            private var globalSms: String?,
            @b_2("idd_calls")

            private var iddCalls: String?
        ) : Serializable
    }
}

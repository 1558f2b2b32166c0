package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import hm.b_2

import java.io.Serializable

class RoamingCard(
    @field:b_2("md5")
    private var md5: String? = null,
    @field:b_2("summary")
    private var roamingCardSummary: RoamingCardSummary? = null
) : Serializable {
    /**
     * With nothing set this prints RoamingCard{roaming_card_summary = 'null',md5 = 'null'}.
     */
    override fun toString(): String {
        return "RoamingCard{" +
                "roaming_card_summary = '" + roamingCardSummary + '\''.toString() +
                ",md5 = '" + md5 + '\''.toString() +
                "}"
    }
}

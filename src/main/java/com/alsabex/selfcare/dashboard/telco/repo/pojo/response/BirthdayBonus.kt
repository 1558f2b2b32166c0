package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import hm.b_2
import java.io.Serializable

/**
 * Without an equals override, two instances compare by identity even when their fields match.
 */
class BirthdayBonus : Serializable {

    @b_2("summary")
    private var birthdayBonusSummary: BirthdayBonusSummary? = null

    @b_2("md5")
    private var md5: String? = null

    override fun toString(): String {
        return "BirthdayBonus{" +
                "birthday_bonus_summary = '" + birthdayBonusSummary + '\''.toString() +
                ",md5 = '" + md5 + '\''.toString() +
                '}'.toString()
    }
}

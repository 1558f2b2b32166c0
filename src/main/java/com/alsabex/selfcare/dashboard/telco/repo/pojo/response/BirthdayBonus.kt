/*
 * Gson-mapped holder of a birthday bonus summary and an md5 string; only toString is overridden,
 * so instances compare by identity.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BirthdayBonus : Serializable {

    @SerializedName("summary")
    private var birthdayBonusSummary: BirthdayBonusSummary? = null

    @SerializedName("md5")
    private var md5: String? = null

    override fun toString(): String {
        // Each quoted character appends a single quote around a field value.
        return "BirthdayBonus{" +
                "birthday_bonus_summary = '" + birthdayBonusSummary + '\''.toString() +
                ",md5 = '" + md5 + '\''.toString() +
                '}'.toString()
    }
}

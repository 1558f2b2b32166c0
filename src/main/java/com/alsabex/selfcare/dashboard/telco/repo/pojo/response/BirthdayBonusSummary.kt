/*
 * Gson-mapped birthday bonus details printed by toString; equality is by identity.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BirthdayBonusSummary : Serializable {

    /**
     * Primitive fields start at 0, so a key missing from the JSON reads as 0 rather than null.
     */
    @SerializedName("data")
    private var data: Int = 0

    @SerializedName("bonus_id")
    private var bonusId: String? = null

    @SerializedName("id")
    private var id: String? = null

    @SerializedName("priority")
    private var priority: Int = 0

    /**
     * Held as a Long, so the value is not cut down to 32 bits.
     */
    @SerializedName("expire_by")
    private var expireBy: Long = 0

    override fun toString(): String {
        return "BirthdayBonusSummary{" +
                "data=" + data +
                ", bonusId='" + bonusId + '\''.toString() +
                ", id='" + id + '\''.toString() +
                ", priority=" + priority +
                ", expireBy=" + expireBy +
                '}'.toString()
    }
}

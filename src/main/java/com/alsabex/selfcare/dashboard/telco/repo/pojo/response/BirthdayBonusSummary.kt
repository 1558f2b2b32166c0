package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import hm.b_2
import java.io.Serializable

/**
 * There is no equals or hashCode, so identity decides equality.
 */
class BirthdayBonusSummary : Serializable {

    /**
     * The Int and Long fields stay 0 unless set, so an unset value cannot be told apart from a
     * real 0.
     */
    @b_2("data")
    private var data: Int = 0

    @b_2("bonus_id")
    private var bonusId: String? = null

    @b_2("id")
    private var id: String? = null

    @b_2("priority")
    private var priority: Int = 0

    @b_2("expire_by")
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

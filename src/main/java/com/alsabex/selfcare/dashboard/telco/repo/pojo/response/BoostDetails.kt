/*
 * Gson-mapped boost detail block with five nullable fields, all of them compared in equals and
 * mixed into hashCode in declaration order.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BoostDetails : Serializable {

    /**
     * Elements can be of any type, so equality falls to List.equals, which compares them pairwise
     * in order.
     */
    @SerializedName("history")
    private var history: List<Any?>? = null

    /**
     * A nullable Int, so an absent priority stays null and differs from 0 in equals.
     */
    @SerializedName("priority")
    private var priority: Int? = null

    @SerializedName("message")
    private var message: String? = null

    @SerializedName("md5")
    private var md5: String? = null

    @SerializedName("auto_boost_disclaimer_text")
    private var autoBoostDisclaimerText: String? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val details = o as BoostDetails?

        if (if (history != null) history != details!!.history else details!!.history != null) return false
        if (if (priority != null) priority != details.priority else details.priority != null) return false
        if (if (message != null) message != details.message else details.message != null) return false
        if (if (md5 != null) md5 != details.md5 else details.md5 != null) return false
        return if (autoBoostDisclaimerText != null)
            autoBoostDisclaimerText == details.autoBoostDisclaimerText
        else
            details.autoBoostDisclaimerText == null
    }

    override fun hashCode(): Int {
        var result = history?.hashCode() ?: 0
        result = 31 * result + (priority?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (md5?.hashCode() ?: 0)
        // With all five fields null the result is 0.
        result = 31 * result + (autoBoostDisclaimerText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints under the label Details and uses the JSON key name for the disclaimer, rather
        // than the class and field names.
        return "Details{" +
                "history = '" + history + '\''.toString() +
                ",priority = '" + priority + '\''.toString() +
                ",message = '" + message + '\''.toString() +
                ",md5 = '" + md5 + '\''.toString() +
                ",auto_boost_disclaimer_text = '" + autoBoostDisclaimerText + '\''.toString() +
                '}'.toString()
    }
}

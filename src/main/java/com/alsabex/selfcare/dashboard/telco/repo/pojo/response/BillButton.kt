/*
 * Serializable, Gson-mapped holder of one title that is compared, hashed and printed by that title
 * alone.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BillButton : Serializable {

    @SerializedName("title")
    private var title: String? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as BillButton?

        return if (if (title != null) title != that!!.title else that!!.title != null) false else true
    }

    override fun hashCode(): Int {
        // A null title hashes to 0, matching equals, which treats two null titles as equal.
        return title?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "BillButton(title=" + title + ")"
    }
}

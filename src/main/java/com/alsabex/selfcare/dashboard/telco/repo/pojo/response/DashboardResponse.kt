package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseCardModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The telco dashboard; DashboardFileStore keeps the last one in dashboard.txt between launches. */
class DashboardResponse(
    @SerializedName("card")
    val card: BaseCardModel?
) : Serializable {

    // Not written to the cache file, so every response read back from it starts as false.
    @Transient
    private var fromCache = false

    fun isFromCache(): Boolean = fromCache

    /** Marks a response read back from the cache, so it is not written there again. */
    fun postProcess() {
        fromCache = true
    }
}

/*
 * Gson model of a grace card whose optional summary carries a title and a subtitle, with every
 * class Java-serializable.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.grace

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GraceCard(
        @SerializedName("summary")
        var summary: Summary?
) : Serializable{

    data class  Summary(
            @SerializedName("title")
            var title: String,
            @SerializedName("subTitle")
            var subTitle: String
    ): Serializable
}

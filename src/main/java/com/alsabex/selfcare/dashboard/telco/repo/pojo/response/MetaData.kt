/*
 * Gson model whose only field reads the JSON key surveyObj into a Survey, null when absent.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MetaData(
    @SerializedName("surveyObj")
    val survey: Survey? = null,
) : Serializable {
    override fun toString(): String {
        return "MetaData(survey=$survey)"
    }
}

/*
 * Holds the top cards' banners and priority as read from JSON. Unlike its neighbors it extends
 * BaseDataModel, and its properties are public and mutable.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.selfcare.data.model.BaseDataModel

import com.google.gson.annotations.SerializedName

/**
 * Banners are typed Any, so Gson fills them with generic values that callers must cast.
 */
data class TopCardsSummary(

    @SerializedName("banners")
    var banners: MutableList<Any>? = null,

    @SerializedName("priority")
    var priority: Int? = null
) : BaseDataModel()

/*
 * Gson model of a page response holding metadata, widget lists, a status code, an optional error
 * and analytics.
 */
package com.alsabex.quilt.repo.model

import androidx.annotation.Keep
import app.sections.BaseSection
import base.BaseModel
import com.google.gson.annotations.SerializedName
import com.alsabex.instrumentation.clevertap.model.Analytics
import survey.SurveyResponse

class QuiltResponseV2 @Keep constructor() : BaseModel() {
    @SerializedName("metadata")
    var metadata: SurveyResponse? = null

    @SerializedName("widgets")
    var widgets = listOf<BaseSection>()

    /**
     * Starts as the same list as widgets, and Gson then sets each key independently.
     */
    @SerializedName("pageWidgets")
    var pageWidgets = widgets

    @SerializedName("code")
    var code = 0

    @SerializedName("error")
    var error: QuiltErrorData? = null

    @SerializedName("analytics")
    var analytics: Analytics? = null
}

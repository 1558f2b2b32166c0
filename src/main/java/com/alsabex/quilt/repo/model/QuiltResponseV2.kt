package com.alsabex.quilt.repo.model

import androidx.annotation.Keep
import app.sections.BaseSection
import base.BaseModel
import hm.b_2
import com.alsabex.instrumentation.clevertap.model.Analytics
import survey.SurveyResponse

class QuiltResponseV2 @Keep constructor() : BaseModel() {
    @b_2("metadata")
    var metadata: SurveyResponse? = null

    @b_2("widgets")
    var widgets = listOf<BaseSection>()

    /**
     * This copies the list that widgets holds at construction, so widgets must stay declared
     * first. Reassigning widgets later leaves this value unchanged.
     */
    @b_2("pageWidgets")
    var pageWidgets = widgets

    @b_2("code")
    var code = 0

    @b_2("error")
    var error: QuiltErrorData? = null

    @b_2("analytics")
    var analytics: Analytics? = null
}

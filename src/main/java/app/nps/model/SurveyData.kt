package app.nps.model

import com.google.gson.annotations.SerializedName

/**
 * The survey definition that SurveyApi.getSurvey returns: its pages, the three popups and the
 * highest version the app supports.
 */
data class SurveyData (

    @SerializedName("surveys")
    val surveys: List<SurveysItem>? = null,

    @SerializedName("popupStart")
    val popupStart: Popup? = null,

    @SerializedName("popupUnfinished")
    val popupUnfinished: Popup? = null,

    @SerializedName("popupEnd")
    val popupEnd: Popup? = null,

    @SerializedName("count")
    val count: Int? = null
)

typealias SurveyResponse = SurveyData

package app.nps.model

import com.google.gson.annotations.SerializedName

/**
 * One page of a survey: its header, its questions and its buttons.
 */
data class SurveysItem (

    @SerializedName("header")
    val header: Header? = null,

    @SerializedName("items")
    val items: List<QuestionsItem?>? = null,

    @SerializedName("footer")
    val footer: Footer? = null
)

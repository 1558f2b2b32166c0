package app.nps.model

import com.google.gson.annotations.SerializedName

/**
 * The free-text answer box of a question: its hint and allowed length; any field may be null.
 */
data class TextAreaContent(

        @SerializedName("hint")
        val hint: String? = null,

        @SerializedName("maxLength")
        val maxLength: Int? = null,

        @SerializedName("minLength")
        val minLength: Int? = null
)

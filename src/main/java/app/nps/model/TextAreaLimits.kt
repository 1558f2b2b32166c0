package app.nps.model

import com.google.gson.annotations.SerializedName

/**
 * The one-line box shown for an "other" choice: its allowed length and default text.
 */
data class TextAreaLimits(

        @SerializedName("minLength")
        val minLength: Int? = null,

        @SerializedName("maxLength")
        val maxLength: Int? = null,

        @SerializedName("defaultValue")
        val defaultValue: String? = null
)

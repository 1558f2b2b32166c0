/*
 * Gson model holding the title of a popup footer's dismiss button.
 */
package app.nps.model

import com.google.gson.annotations.SerializedName

data class DismissButton (

    @SerializedName("title")
    val title: String? = null
)

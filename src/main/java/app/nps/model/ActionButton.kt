/*
 * Gson model holding the title of a popup footer's action button.
 */
package app.nps.model

import com.google.gson.annotations.SerializedName

data class ActionButton (

    @SerializedName("title")
    val title: String? = null
)

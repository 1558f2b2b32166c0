/*
 * Gson model where the JSON key text maps to the title property.
 */
package app.nps.model

import com.google.gson.annotations.SerializedName

data class Header (

        @SerializedName("text")
        val title: String? = null
)

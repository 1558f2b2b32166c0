/*
 * Gson model for a popup's footer, pairing its optional dismiss and action buttons.
 */
package app.nps.model

import com.google.gson.annotations.SerializedName

data class Footer  (

        @SerializedName("dismissButton")
        val dismissButton: DismissButton? = null,

        @SerializedName("actionButton")
        val actionButton: ActionButton? = null
)

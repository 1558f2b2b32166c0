package app.helpcontact

import serialization.SerializedName

/**
 * The annotation fixes the key "layout", so renaming the property keeps the serialized name.
 */
data class HelpContactUsReq(
        @SerializedName("layout")
        val layout: String? = null
)

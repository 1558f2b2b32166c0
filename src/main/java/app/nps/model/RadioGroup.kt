/*
 * Radio-group payload in which fields lists the options, while fieldsPlacement and groupSize are
 * kept as the raw string and Int from the JSON.
 */
package app.nps.model

import com.google.gson.annotations.SerializedName

data class RadioGroup  (

        @SerializedName("fieldsPlacement")
        val fieldsPlacement: String? = null,

        @SerializedName("groupSize")
        val groupSize: Int? = null,

        @SerializedName("fields")
        val fields: List<FieldsItem>? = null
)

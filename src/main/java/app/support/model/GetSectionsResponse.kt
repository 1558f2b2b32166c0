/*
 * Gson-mapped wrapper for the Section list under the "sections" key.
 */
package app.support.model

import com.alsabex.selfcare.faq.models.Section
import com.google.gson.annotations.SerializedName

data class GetSectionsResponse(
        @SerializedName("sections")
        var sections: List<Section>
)

package app.support.model

import com.alsabex.selfcare.faq.models.Section
import com.google.gson.annotations.SerializedName

/**
 * Reading sections before it is assigned throws UninitializedPropertyAccessException, so set it
 * after construction.
 */
data class FaqCategory(
        @SerializedName("id")
        var id: Long,
        @SerializedName("name")
        var name: String,
        @SerializedName("description")
        var description: String
) {
    // Kept out of the constructor so it takes no part in equals, hashCode and toString
    lateinit var sections: List<Section>
}

package app.support.model

import com.alsabex.selfcare.faq.models.Section
import hm.b_2

/**
 * Reading sections before it is assigned throws UninitializedPropertyAccessException, so set it
 * after construction.
 */
data class Category2(
        @b_2("id")
        var id: Long,
        @b_2("name")
        var name: String,
        @b_2("description")
        var description: String
) {
    // Kept out of the constructor so it takes no part in equals, hashCode and toString
    lateinit var sections: List<Section>
}

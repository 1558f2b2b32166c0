package app.support.model

import com.alsabex.selfcare.faq.models.Section
import hm.b_2

/**
 * The list is read-only through this type, though the property itself can be replaced.
 */
data class GetSectionsResponse(
        @b_2("sections")
        var sections: List<Section>
)

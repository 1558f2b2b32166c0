package app.support.model2

import com.alsabex.api.model.common.Action
import hm.b_2

/**
 * All four fields are nullable with null defaults, so each may be absent.
 */
data class OtherItemsItem(
    @b_2("item_id")
    val itemId: String? = null,
    @b_2("subtitle")
    val subtitle: String? = null,
    @b_2("title")
    val title: String? = null,
    @b_2("action")
    val action: Action? = null
)

package app.support.model2

import com.alsabex.api.model.common.Action
import hm.b_2

/**
 * Both fields are optional and default to null when not supplied.
 */
data class FooterLabel(
    @b_2("action")
    val action: Action? = null,
    @b_2("title")
    val title: String? = null
)

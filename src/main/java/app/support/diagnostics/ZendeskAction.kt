package app.support.diagnostics

import com.alsabex.api.model.common.Action
import hm.b_2

/**
 * Both fields default to null, so callers must handle a missing name or action.
 */
class ZendeskAction {

    @b_2("name")
    val name: String? = null

    @b_2("action")
    val action: Action? = null

}

/*
 * Process-wide mutable holder for the last support action, query, token, reference and timestamp.
 * Each one starts as null.
 */
package app.support.model2

import com.alsabex.api.model.common.Action

object SupportSharedState {
    var lastAction: Action? = null
    var lastQuery: String? = null
    var lastToken: String? = null
    var lastRef: String? = null
    var lastTimestamp: Long? = null
}

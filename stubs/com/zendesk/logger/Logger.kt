// Stand-in for the Zendesk SDK's logger switch, which no registry here serves.
package com.zendesk.logger

object Logger {
    /** Whether the Zendesk SDK writes its logs. */
    @JvmField
    var d: Boolean = false
}

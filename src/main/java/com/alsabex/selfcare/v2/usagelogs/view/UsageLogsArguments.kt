/*
 * Holds the texts for the usage-logs confirmation dialog as nullable strings, all unset by
 * default.
 */
package com.alsabex.selfcare.v2.usagelogs.view

import app.listeners.DiscoverDialogFragment

class UsageLogsArguments : DiscoverDialogFragment.DiscoverDialogArgs() {
    var usageType: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var email: String? = null
}

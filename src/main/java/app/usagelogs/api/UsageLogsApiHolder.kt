/*
 * Holds a UsageLogsApi instance so it can be passed around as one value.
 */
package app.usagelogs.api

class UsageLogsApiHolder(
    val api: UsageLogsApi
)

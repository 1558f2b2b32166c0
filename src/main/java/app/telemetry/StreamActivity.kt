package app.telemetry

/**
 * Pairs one activity with its element hierarchy, and either may be null.
 */
data class StreamActivity(
    @hm.b_2("activityDetail")
    val activityDetail: ActivityDetail?,
    @hm.b_2("elementHierarchy")
    val elementHierarchy: ElementHierarchy?
)

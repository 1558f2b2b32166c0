package app.telemetry

/**
 * Every field is nullable, and tags is untyped, so any value fits.
 */
data class ActivityDetail(
    @hm.b_2("identifier")
    val identifier: String?,
    @hm.b_2("identifierType")
    val identifierType: String?,
    @hm.b_2("position")
    val position: Int?,
    @hm.b_2("action")
    val action: String?,
    @hm.b_2("tags")
    val tags: Any?
)

package app.telemetry

/**
 * Nests itself: each node may hold another ElementHierarchy, ending at null.
 */
data class ElementHierarchy(
    @hm.b_2("uuid") var uuid: String? = "",
    @hm.b_2("position") val position: Int? = null,
    @hm.b_2("elementHierarchy") var elementHierarchy: ElementHierarchy? = null
)

package app.refer.model

import hm.b_2

/**
 * Equality and hashCode use both id and platform, fixed at construction.
 */
data class ReferMarker(
        @b_2("_id")
        val id: String,
        @b_2("platform")
        val platform: String
)

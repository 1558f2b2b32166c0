package app.analytics2

import hm.b_2

/**
 * There is no toString override, so the data class default is used.
 */
data class InstrumentationPayload(
    @b_2("records")
    private val records: List<InstrumentationRecord>? = null
)

package com.alsabex.fbrc.data

import hm.b_2

/**
 * metadata defaults to null, so callers must handle an absent AbTestMetadata.
 */
data class AbTestPayload(@b_2("metadata") val metadata: AbTestMetadata? = null)

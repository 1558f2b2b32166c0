package com.alsabex.quilt.repo

import com.alsabex.quilt.repo.model.QuiltResponseV2

/**
 * Serializes a response to JSON for caching; responses with errors are rejected
 */
class CacheResponseEncoder(val provider: GsonProvider) : (QuiltResponseV2) -> String {
    override fun invoke(data: QuiltResponseV2): String {
        // Error responses throw instead of being serialized, so they never become cache entries.
        return if (null == data.error) {
            with(provider.gson) {
                this.toJson(data)
            }
        } else {
            throw IllegalStateException("Will not save responses with errors!")
        }
    }
}

/*
 * Logs a debug message for a cached response without inspecting the response.
 */
package com.alsabex.quilt.repo

import com.alsabex.quilt.repo.model.QuiltResponseV2
import logging.AppLogger

object CacheHitLogger : (QuiltResponseV2) -> Unit {
    override fun invoke(quiltResponse: QuiltResponseV2) {
        AppLogger.debug("Response from cache!")
    }
}

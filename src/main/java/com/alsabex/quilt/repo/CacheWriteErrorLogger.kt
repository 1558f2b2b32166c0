/*
 * Fallback for a failed cache write: logs the message and returns the captured response, so the
 * network data still reaches subscribers.
 */
package com.alsabex.quilt.repo

import com.alsabex.quilt.repo.model.QuiltResponseV2
import logging.AppLogger

class CacheWriteErrorLogger(val data: QuiltResponseV2) : (Throwable) -> QuiltResponseV2 {

    override fun invoke(throwable: Throwable): QuiltResponseV2 {
        AppLogger.error("Unable to save cache: ${throwable.message}")
        return data
    }

}

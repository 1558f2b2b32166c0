package com.alsabex.selfcare.util

import java.util.concurrent.TimeUnit

object DateTimeUtils {

    /** Whole days from one epoch-millisecond time to a later one; partial days are dropped. */
    fun daysBetween(fromMillis: Long, toMillis: Long): Long =
        TimeUnit.MILLISECONDS.toDays(toMillis - fromMillis)
}

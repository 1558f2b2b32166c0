/*
 * Zip function that drops the error and keeps the retry index paired with it.
 */
package com.alsabex.selfcare.util

import io.reactivex.functions.BiFunction

class RetryIndexZipper: BiFunction<Throwable, Long, Long> {
    override fun apply(p1: Throwable, p2: Long): Long {
      return p2
    }
}

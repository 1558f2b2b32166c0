/*
 * Formats a zoned date-time by a pattern; each call builds a fresh formatter.
 */
package app.datetime

import java.time.DateTimeException
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

@Throws(DateTimeException::class)
public fun ZonedDateTime.formatWithPattern(pattern: String): String = this.format(DateTimeFormatter.ofPattern(pattern))

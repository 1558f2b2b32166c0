package app.datetime

import java.time.DateTimeException
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Converts an Instant to a ZonedDateTime in the system's default time zone.
 *
 * @return The ZonedDateTime representation of the instant
 * @throws DateTimeException if the result is out of the supported range
 */
@Throws(DateTimeException::class)
public fun Instant.toSystemZonedDateTime(): ZonedDateTime = ZonedDateTime.ofInstant(this, ZoneId.systemDefault())

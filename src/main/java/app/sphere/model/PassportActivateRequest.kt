package app.sphere.model

import hm.b_2
import java.time.ZonedDateTime

/**
 * Roaming defaults to enabled, but startDate has no default and must always be passed.
 */
data class PassportActivateRequest(@b_2("roaming_enabled") val roamingEnabled: Boolean = true,
                                   @b_2("start_date") val startDate: ZonedDateTime)

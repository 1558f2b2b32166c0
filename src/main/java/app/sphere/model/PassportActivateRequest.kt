/*
 * Activation request body with a required start time and a roaming flag that defaults to enabled.
 */
package app.sphere.model

import com.google.gson.annotations.SerializedName
import java.time.ZonedDateTime

data class PassportActivateRequest(@SerializedName("roaming_enabled") val roamingEnabled: Boolean = true,
                                   @SerializedName("start_date") val startDate: ZonedDateTime)

/*
 * Holds account, number and source and destination plan ids mapped to JSON keys. The fields are
 * private and have no accessors.
 */
package app.settings3

import com.google.gson.annotations.SerializedName

class PlanSwitchDetails(
    @SerializedName("account_number")
    private val accountNumber: String?,
    @SerializedName("destination_plan_id")
    private val destinationPlanId: String?,
    @SerializedName("number")
    private val number: String?,
    @SerializedName("source_plan_id")
    private val sourcePlanId: String?
)

/*
 * Describes a plan switch for JSON. accountNumber and destinationPlan have no defaults, so callers
 * must pass them. The other fields default to null. addonsList elements can be of any type.
 */
package app.settings3

import com.google.gson.annotations.SerializedName

data class PlanSwitchRequest(
    @SerializedName("account_linking_enabled")
    val accountLinkingEnabled: Boolean? = null,
    @SerializedName("account_number")
    val accountNumber: String,
    @SerializedName("addons")
    val addonsList: List<Any>? = null,
    @SerializedName("destination_plan_id")
    val destinationPlan: String?,
    @SerializedName("effective")
    val effective: String? = null,
    @SerializedName("number")
    val number: String? = null,
    @SerializedName("source_plan_id")
    val sourcePlan: String? = null
)

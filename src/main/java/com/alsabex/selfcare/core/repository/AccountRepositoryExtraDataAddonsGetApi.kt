/*
 * Maps a JSON object onto a PlanSummary that covers three service kinds: data, calls and SMS. For
 * each kind it reads a visible flag, a disabled flag, a disabled message and a list of rate items.
 * It then passes all twelve values to the constructor by position, grouped by field type and
 * ordered data, calls, sms within each group.
 */
package com.alsabex.selfcare.core.repository

import androidx.compose.foundation.text.ParseHelpers
import app.counter.delta.PollingGameConverter
import app.referral.PlanSummary
import org.json.JSONObject

internal object AccountRepositoryExtraDataAddonsGetApi : (JSONObject) -> PlanSummary {
    override operator fun invoke(arg: JSONObject): PlanSummary {
        // optBoolean yields false when a key is absent or not a boolean, so any missing flag reads
        // as false.
        val dataVisible = arg.optBoolean("data_visible")
        val callVisible = arg.optBoolean("calls_visible")
        val smsVisible = arg.optBoolean("sms_visible")
        val dataDisabled = arg.optBoolean("data_disabled")
        val callDisabled = arg.optBoolean("calls_disabled")
        val smsDisabled = arg.optBoolean("sms_disabled")
        val disabledMessageData = ParseHelpers.optString("data_disabled_message", null, arg)
        val disabledMessageCall = ParseHelpers.optString("calls_disabled_message", null, arg)
        val disabledMessageSms = ParseHelpers.optString("sms_disabled_message", null, arg)
        // optJSONArray gives null when the key is missing or not an array, and that null is passed
        // to parseRateItems as it is.
        val rateItemDataList = PollingGameConverter.parseRateItems(arg.optJSONArray("data"))
        val rateItemCallList = PollingGameConverter.parseRateItems(arg.optJSONArray("calls"))
        val rateItemSmsList = PollingGameConverter.parseRateItems(arg.optJSONArray("sms"))
        return PlanSummary(
            dataVisible,
            callVisible,
            smsVisible,
            dataDisabled,
            callDisabled,
            smsDisabled,
            disabledMessageData,
            disabledMessageCall,
            disabledMessageSms,
            rateItemDataList,
            rateItemCallList,
            rateItemSmsList
        )
    }
}

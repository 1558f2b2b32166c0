/*
 * Builds a RatesModel from a JSON object of plan rates. The gentwo, idd002 and idd021 containers
 * go through PollingGameConverter.parseRateContainer. The roaming container is assembled here from
 * its title, subtitle and list. The top-level code, planID, providers and prefix fields are read
 * last and passed, together with the four containers, into the RatesModel constructor.
 */
package com.alsabex.selfcare.core.repository

import app.counter.delta.PollingGameConverter
import com.alsabex.api.model.account.RateContainerModel
import com.alsabex.api.model.account.RateItemModel
import com.alsabex.selfcare.data.model.RatesModel
import org.json.JSONObject

internal object PlanRepositoryGetPlanRates : (JSONObject) -> RatesModel {
    override operator fun invoke(arg: JSONObject): RatesModel {
        // optJSONObject returns null for a missing or non-object key, and that null is passed on
        // to parseRateContainer unchanged.
        val gentwo = arg.optJSONObject("gentwo")
        val gentwoModel = PollingGameConverter.parseRateContainer(gentwo)
        
        val idd002 = arg.optJSONObject("idd002")
        val second = PollingGameConverter.parseRateContainer(idd002)
        
        val idd021 = arg.optJSONObject("idd021")
        val currCountryModel = PollingGameConverter.parseRateContainer(idd021)
        
        val roamingJson = arg.optJSONObject("roaming")
        // When there is no roaming object, the roaming container is null rather than an empty
        // container.
        val roaming = if (roamingJson != null) {
            val title = roamingJson.optString("title")
            val subtitle = roamingJson.optString("subtitle")
            val list = roamingJson.optJSONArray("list")
            val rateItems = mutableListOf<RateItemModel>()
            
            if (list != null) {
                for (i in 0 until list.length()) {
                    val rateJson = list.optJSONObject(i)
                    
                    val itemTitle = rateJson.optString("title")
                    val itemSubtitle = rateJson.optString("subtitle")
                    val prefix = rateJson.optInt("prefix")
                    val priceJson = rateJson.optJSONObject("price")
                    PollingGameConverter.parsePrice(priceJson)
                    
                    val dataRate = PollingGameConverter.parseDataRate(rateJson.optJSONObject("data"))
                    val dataRoamerRate = PollingGameConverter.parseDataRate(rateJson.optJSONObject("data_roamer"))
                    val callRate = PollingGameConverter.parseCallRate(rateJson.optJSONObject("calls"))
                    val smsRate = PollingGameConverter.parseCallRate(rateJson.optJSONObject("sms"))
                    
                    // Rates are flattened into one list. Each entry adds up to four items in data,
                    // data_roamer, calls, sms order and skips nulls, so two entries that each have
                    // only data and sms yield four items.
                    if (dataRate != null) rateItems.add(dataRate)
                    if (dataRoamerRate != null) rateItems.add(dataRoamerRate)
                    if (callRate != null) rateItems.add(callRate)
                    if (smsRate != null) rateItems.add(smsRate)
                }
            }
            RateContainerModel(title, subtitle, rateItems)
        } else null
        
        // A missing code or planID reads as 0.
        val code = arg.optInt("code")
        val planId = arg.optInt("planID")
        val providers = arg.optString("providers")
        val prefix = arg.optString("prefix")
        
        return RatesModel(code, planId, prefix, providers, gentwoModel, second, currCountryModel, roaming)
    }
}

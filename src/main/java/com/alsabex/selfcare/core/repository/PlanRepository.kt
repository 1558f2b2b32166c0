package com.alsabex.selfcare.core.repository

import api.PlanRatesApi
import common.wrap

/**
 * The call rates of a country and the list of countries, read as JSON.
 */
class PlanRepository(val gateway: PlanRatesApi) {

    fun getPlanRates(isoCode: String) = gateway.getPlanRates(isoCode).wrap().map(PlanRepositoryGetPlanRates)

    fun getCountryList() = gateway.getCountriesList().wrap().map(PlanRepositoryGetCountryList)
}

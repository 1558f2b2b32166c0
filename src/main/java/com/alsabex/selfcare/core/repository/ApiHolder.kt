package com.alsabex.selfcare.core.repository

import api.PlanRatesApi

/**
 * Only stores the gateway; this class defines no members of its own.
 */
class ApiHolder(val gateway: PlanRatesApi)

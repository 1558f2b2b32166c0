package com.alsabex.selfcare.core.repository

import api.InsurancePolicyApi

/**
 * Holds a single InsurancePolicyApi, exposed as a plain Java field.
 */
class ServiceHolder(@JvmField val api: InsurancePolicyApi)

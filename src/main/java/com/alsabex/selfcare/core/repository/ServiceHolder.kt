package com.alsabex.selfcare.core.repository

import remote.MobileApi

/**
 * Holds a single MobileApi, exposed as a plain Java field.
 */
class ServiceHolder(@JvmField val api: MobileApi)

/*
 * Holds one BillingApi and exposes it as a plain Java field.
 */
package com.alsabex.selfcare.core.repository

import app.billing2.BillingApi

class BillingApiHolder(@JvmField val api: BillingApi)

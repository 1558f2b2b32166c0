/*
 * Keeps one RewardsApi instance, given at construction, as a read-only property.
 */
package com.alsabex.selfcare.core.repository

import api.RewardsApi

class SourceHolder(val client: RewardsApi)

/*
 * Keeps one ClientApi instance, given at construction, as a read-only property.
 */
package com.alsabex.selfcare.core.repository

import api.ClientApi

class ModelHolder(val client: ClientApi)

/*
 * Keeps one PromotionApi instance, given at construction, as a read-only property.
 */
package com.alsabex.selfcare.core.repository

import api.PromotionApi

class PaymentViewModel(val promotionApi: PromotionApi)

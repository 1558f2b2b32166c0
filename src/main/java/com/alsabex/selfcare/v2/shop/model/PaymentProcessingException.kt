package com.alsabex.selfcare.v2.shop.model

/** A payment whose status still reads PROCESSING: the status check fails with this and is asked again. */
class PaymentProcessingException : Exception("Payment is still processing")

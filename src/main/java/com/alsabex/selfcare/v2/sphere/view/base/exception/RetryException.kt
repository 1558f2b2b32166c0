package com.alsabex.selfcare.v2.sphere.view.base.exception

/** Raised for an order that is not final yet, so that retryWhen polls it again. */
class RetryException : Exception()

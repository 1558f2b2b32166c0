/*
 * Exception with a non-null message, logged when a batch log request returns an unsuccessful
 * response.
 */
package com.alsabex.instrumentation

class InstrumentationAPIException(message: String) : Exception(message) {
    override val message: String
        get() = super.message.toString()
}

/*
 * Handles a failed article request by printing its stack trace and publishing a generic
 * unknown-error string to the view model's errorMessage.
 */
package com.alsabex.selfcare.help

import com.alsabex.selfcare.au.R

internal class ArticlesErrorHandler(private val model: ChatHelpViewModel): (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
        model.errorMessage.value = model.application.getString(R.string.dialog_error_message_unknown)
    }
}

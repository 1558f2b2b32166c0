/*
 * Lists survey lifecycle states, each paired with its lowercase string form.
 */
package com.alsabex.selfcare.v2.nps.network

enum class SurveyState(val state: String) {
    LEAVE("leave"),
    VIEW("view"),
    SUBMIT("submit"),
    QUIT("quit")
}

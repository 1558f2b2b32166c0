package com.alsabex.selfcare.v2.nps.view.fragment

/**
 * Events of a survey's start: progress going up or down, an error to show, or a failed action
 * that closes the dialog.
 */
sealed class USEvent {
    class Increment(val increase: Boolean) : USEvent()
    class Error(val title: String?, val message: String?) : USEvent()
    object ActionError : USEvent()
}

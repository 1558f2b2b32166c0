package com.alsabex.selfcare.ui.fragment

/** Holds the listener type of the retry countdown that ObserverRegistry's screen listeners get. */
class DobValidateClickListener {
    /** Told the time left before the next retry, and when the wait is over. */
    interface RetryListener {
        fun onTick(millis: Long)
        fun onFinish()
    }
}

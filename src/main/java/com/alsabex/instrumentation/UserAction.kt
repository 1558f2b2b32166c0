package com.alsabex.instrumentation

/** What the user did, sent by name with each click-stream record. */
enum class UserAction {
    click,
    viewLoaded,
    browse,
    eventSuccess,
    eventFailed,
    speedTest
}

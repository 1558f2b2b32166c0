/*
 * Enumerates event types, each holding a string resource id that getResValue returns unresolved,
 * leaving lookup through a Context to the caller.
 */
package com.alsabex.instrumentation.clevertap

import com.alsabex.selfcare.au.R

enum class Event(
    private val resValue: Int
) {
    Activate(R.string.ct_evt_activate),
    DisplayItem(R.string.ct_evt_display_item),
    DisplayScreen(R.string.ct_evt_display_screen),
    Tap(R.string.ct_evt_tap),
    Scroll(R.string.ct_evt_scroll),
    TextEnter(R.string.ct_evt_text_enter)
    ;

    fun getResValue() = resValue
}

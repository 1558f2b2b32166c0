/*
 * Deferred actions; the only entry, ROAM_BOOST, has an interval of 10.
 */
package com.alsabex.selfcare.ui.dialog.delight

enum class DeferredActions {
    ROAM_BOOST;

    val interval: Long = 10L
}

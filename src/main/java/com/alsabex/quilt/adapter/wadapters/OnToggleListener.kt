/*
 * Reports an expander's new state and whether the change should animate.
 */
package com.alsabex.quilt.adapter.wadapters

interface OnToggleListener {
    fun onToggle(expanded: Boolean, animate: Boolean)
}

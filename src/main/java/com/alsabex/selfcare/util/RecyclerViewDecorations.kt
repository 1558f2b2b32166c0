/*
 * Extensions that add a SpacingDecoration built from four edge values, or remove every decoration
 * from a RecyclerView.
 */
package com.alsabex.selfcare.util

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addSpacingDecoration(left: Float, top: Float, right: Float, bottom: Float) {
    addItemDecoration(SpacingDecoration(left, top, right, bottom))
}

fun RecyclerView.clearItemDecorations() {
    val decorationCount = itemDecorationCount
    if (decorationCount == 0) return
    // Removes from the last index down, so the remaining indices stay valid as the count shrinks.
    for (i in decorationCount - 1 downTo 0) {
        removeItemDecorationAt(i)
    }
}

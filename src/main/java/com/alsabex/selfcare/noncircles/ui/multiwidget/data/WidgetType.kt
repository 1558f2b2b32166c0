/*
 * Lists the widget kinds, each tagged with its type string, and builds a private index from those
 * strings to the constants.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.data

enum class WidgetType(private val type: String) {

    UNHANDLED_WIDGET("unhandled"),
    POLLING_GAME("polls");

    companion object {

        // Widget types keyed by their type string
        private val mapping = mutableMapOf<String, WidgetType>().apply {
            WidgetType.values().forEach { this[it.type] = it }
        }
    }
}

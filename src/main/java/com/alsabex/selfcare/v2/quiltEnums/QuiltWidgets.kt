/*
 * Maps each widget type to its string key, read through getWidgets.
 */
package com.alsabex.selfcare.v2.quiltEnums

enum class QuiltWidgets(private val widgets: String) {
  PAGE_TOOL_BAR("page-navigation-bar"),
  LIST("list"),
  BOTTOM_STICKY("bottom-sticky");

  fun getWidgets() = this.widgets
}

/*
 * Maps each tile component type to the string key that identifies it.
 */
package com.alsabex.selfcare.v2.quiltEnums

enum class QuiltComponents(private val components: String) {
  IMAGE("tile-image"),
  DESCRIPTION("tile-description"),
  HTML_TEXT("tile-html-text");

  fun getComponents() = this.components
}

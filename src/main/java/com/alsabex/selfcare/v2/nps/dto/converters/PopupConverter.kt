/*
 * Defines the quality strings NpsRepo matches against popup media types.
 */
package com.alsabex.selfcare.v2.nps.dto.converters

class PopupConverter {
    enum class MediaUrlTypes(val quality: String) {
        HIGH("high"),
        LOW("low")
    }
}

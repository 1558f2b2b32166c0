/*
 * Settings entry kinds; Serializable so a value can travel in extras.
 */
package com.alsabex.selfcare.menu

import java.io.Serializable

enum class SettingsEnum : Serializable {
    ROAMING_INFO,
    ABOUT_INFO,
    PARENTAL_CONTROL_ITEM
}

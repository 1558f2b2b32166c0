/*
 * An About setting whose id is the ABOUT_INFO ordinal, so reordering SettingsEnum changes it.
 */
package app.settings.items

import com.alsabex.selfcare.menu.SettingsEnum

data class SettingAboutItem(
    val settingsId: Int = 3002
) : SettingItem {
    override val id: Int
        get() = SettingsEnum.ABOUT_INFO.ordinal
}

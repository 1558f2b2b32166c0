/*
 * A common type for settings entries, each identified by an integer id.
 */
package app.settings.items

interface SettingItem {
    val id: Int
}

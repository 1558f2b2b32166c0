/*
 * Wraps one roaming popup entry as a layout item, and always reports the roaming item layout.
 */
package app.settings.items

import androidx.annotation.LayoutRes
import com.alsabex.api.model.settings.RoamingPopupItem
import com.alsabex.selfcare.au.R

data class RoamingPopUp(val roamingPopupItem: RoamingPopupItem) : LayoutItem {
    @get:LayoutRes
    override val layoutId: Int
        get() = R.layout.layout_romaing_item
}

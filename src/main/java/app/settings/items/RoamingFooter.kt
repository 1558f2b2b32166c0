/*
 * A list item holding footer text, shown with the roaming footer layout.
 */
package app.settings.items

import androidx.annotation.LayoutRes
import com.alsabex.selfcare.au.R

data class RoamingFooter(val footer: String) : LayoutItem {
    @get:LayoutRes
    override val layoutId: Int
        get() = R.layout.layout_roaming_footer
}

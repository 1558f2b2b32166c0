/*
 * Items that name the layout resource used to display them.
 */
package app.settings.items

import androidx.annotation.LayoutRes

interface LayoutItem {
    @get:LayoutRes
    val layoutId: Int
}

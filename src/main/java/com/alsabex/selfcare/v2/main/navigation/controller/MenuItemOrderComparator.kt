/*
 * Sorts MenuItems by their order values through ViewFinder.v; a null item throws
 * NullPointerException.
 */
package com.alsabex.selfcare.v2.main.navigation.controller

import com.alsabex.selfcare.v2.main.menu.data.MenuItems
import app.support.ViewFinder

class MenuItemOrderComparator : Comparator<MenuItems> {
    override fun compare(lhs: MenuItems?, rhs: MenuItems?): Int {
        return ViewFinder.v(lhs!!.order, rhs!!.order)
    }
}

package com.alsabex.selfcare.v2.main.menu.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.contacts.NavItemSelectedListener
import com.alsabex.selfcare.util.ViewUtils
import navbar.BaseBottomNav

/**
 * Bottom navigation view that keeps its items in menuItems, places them by screen coordinates, and
 * stores pending arguments for the next selection. selectMenuItem selects an item in code, and
 * setMenuClickListener connects selections to the listener.
 */
class BottomNav(
    ctx: Context,
    attrs: AttributeSet
) : BaseBottomNav(ctx, attrs) {


    val menuItems = mutableListOf<BottomMenu>()
    private val padding = ViewUtils.dpToPx(context, 10f)
    private val itemCache = mutableMapOf<Int, Triple<Int, Int, Float>>()
    private var menuClickListener: MenuClickListener? = null

    /**
     * Holds the bundle from the most recent matching selectMenuItem call; it is only replaced,
     * never cleared here.
     */
    var pendingArgs: Bundle? = null

    data class BottomMenu(
        val order: Int,
        val itemId: Int,
        val title: String,
        val icon: Int,
        val iconActiveImage: Int,
        val widgetId: String,
        val menuLayoutRes: Int = R.layout.toolbar_menu_v2
    )


    /**
     * A null or unknown id matches no item, so neither pendingArgs nor the selection changes.
     */
    fun selectMenuItem(clickedItemId: Int?, pendingArgs: Bundle?) {
        menuItems.forEach {
            if (clickedItemId == it.itemId) {
                this.pendingArgs = pendingArgs
                selectedItemId = it.itemId
            }
        }
    }

    /**
     * Each entry maps an item id to its centre x, centre y and a radius-like value. With width
     * 1000, padding 30 and three items, itemWidth is 940 / 3 = 313. Item 1 then starts at 343, so
     * its centre x is 499. With no listener or no items the map is empty, so there is no division
     * by zero.
     */
    fun getMenuItemsCoordinates(): Map<Int, Triple<Int, Int, Float>> {
        val result = mutableMapOf<Int, Triple<Int, Int, Float>>()
        menuClickListener?.let {listener->
            val menuPositionYY = listener.getNavPosition().second
            menuItems.mapIndexed { index, item ->
                val itemWidth = (width - padding * 2) / menuItems.size
                val startXX = index * itemWidth + padding
                result[item.itemId] =
                    Triple(
                        startXX + itemWidth / 2,
                        (height / 2 + menuPositionYY).toInt(),
                        (height / 2).toFloat() + padding
                    )
            }
        }

        return result
    }

    /**
     * Selections reach the listener only through this wrapper, so it must be called before taps
     * have any effect.
     */
    fun setMenuClickListener(listener: MenuClickListener) {
        listener.let {
            this.menuClickListener = it
            setOnNavigationItemSelectedListener(
                NavItemSelectedListener(
                    listener,
                    this
                )
            )
        }
    }

    interface MenuClickListener {
        fun getNavPosition():Pair<Float, Float>
        fun onMenuItemSelected(item: BottomMenu, pendingArgs: Bundle?)
    }

    companion object {
        const val NO_SELECTION = 0
    }

}

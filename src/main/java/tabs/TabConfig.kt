package tabs

import com.alsabex.selfcare.v2.main.menu.data.MenuItems
import com.alsabex.selfcare.v2.main.navigation.data.Screen
import config.SessionConfig
import navigation.ScreenMapper

/**
 * The main screen's tabs: each Screen with the bottom bar item (by its menu item id) that shows it.
 */
class TabConfig(sessionConfig: SessionConfig) : ScreenMapper {

    private val items = mapOf(
        Screen.HOME to MenuItems.HOME_ITEM,
        Screen.SHOP to MenuItems.SHOP_ITEM,
        Screen.EXPLORE to MenuItems.EXPLORE_ITEM
    )

    override fun screenFor(index: Int): Screen = items.entries.first { it.value.itemId == index }.key

    override fun positionOf(screen: Screen): Int = items.getValue(screen).itemId

    /** True drops the Home tab from the bottom bar; the session never asks for that. */
    override fun isEnabled(): Boolean = false
}

package navbar

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Base of the main screen's bottom bar. highlightActions holds, per menu item id, what runs once
 * that item is next selected (the shop tab's highlight, set by MainActivity).
 */
open class BaseBottomNav(context: Context, attrs: AttributeSet) : BottomNavigationView(context, attrs) {

    val highlightActions = mutableMapOf<Int, Runnable>()
}

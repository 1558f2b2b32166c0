package app.menu.sort

import app.support.ViewFinder
import com.alsabex.selfcare.v2.main.menu.view.BottomNav
import java.util.Comparator

class BottomNavComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Both arguments must be BottomNav.BottomMenu, or the cast throws ClassCastException.
        val first = (o1 as BottomNav.BottomMenu).order
        val second = (o2 as BottomNav.BottomMenu).order
        return ViewFinder.v(first, second)
    }

}

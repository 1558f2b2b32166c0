/*
 * Converts between list positions and Screen values, and reports whether mapping is enabled.
 */
package navigation

import com.alsabex.selfcare.v2.main.navigation.data.Screen

interface ScreenMapper {
    fun screenFor(index: Int): Screen
    fun positionOf(screen: Screen): Int
    fun isEnabled(): Boolean
}

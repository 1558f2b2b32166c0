package bottomsheet

import hm.b_2

/**
 * checked is private with no accessor here and stays false unless it is set from outside Kotlin.
 */
class ToggleItem {
    @b_2("text")
    var text: String? = null

    @b_2("checked")
    private var checked: Boolean = false


}

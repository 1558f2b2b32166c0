package bottomsheet

import hm.b_2

/**
 * checked is private, has no accessor here and defaults to false.
 */
class CheckedState {
    @b_2("checked")
    private var checked: Boolean = false
}

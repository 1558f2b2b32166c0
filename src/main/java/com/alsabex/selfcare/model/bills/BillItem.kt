package com.alsabex.selfcare.model.bills

/**
 * Common type of the items shown in the bills list; [id] tells the kind of item apart.
*/
interface BillItem {
    /**
     * Each implementation returns a BillsEnum ordinal, so reordering that enum changes every id.
     */
    val id : Int
}

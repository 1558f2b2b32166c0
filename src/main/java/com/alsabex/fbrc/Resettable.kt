package com.alsabex.fbrc

/** A store that can drop every value it holds. */
interface Resettable {
    fun reset()
}

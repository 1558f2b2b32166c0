package com.alsabex.selfcare.v2.sphere.instrumentation

enum class CardType(val value: String) {

    /**
     * The value holds the lowercase string form of each card type.
     */
    PHYSICAL("physical"),
    VIRTUAL("virtual")
}

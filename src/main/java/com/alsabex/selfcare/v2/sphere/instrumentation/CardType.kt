package com.alsabex.selfcare.v2.sphere.instrumentation

enum class CardType(val key: String) {

    /**
     * The key holds the lowercase string form of each card type.
     */
    PHYSICAL("physical"),
    VIRTUAL("virtual")
}

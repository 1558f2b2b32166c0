package com.alsabex.selfcare.v2.main.navigation.data

/** The main screen's bottom tabs; each tag names the tab's fragment in the fragment manager. */
enum class Screen(val tag: String) {
    HOME("home"),
    SHOP("shop"),
    EXPLORE("explore")
}

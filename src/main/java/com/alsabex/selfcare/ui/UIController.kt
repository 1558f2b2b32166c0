package com.alsabex.selfcare.ui

import android.os.Bundle
import ui.map.MapFragmentFactory

/**
 * The main screen as its actions see it: it opens screens by id and follows links.
 */
interface UIController : MapFragmentFactory {
    fun openLink(link: String?, extras: Bundle?)
}

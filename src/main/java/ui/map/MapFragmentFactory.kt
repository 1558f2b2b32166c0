package ui.map

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.bundle.BundleHandler

interface MapFragmentFactory : BundleHandler {
    /**
     * Same as createFragment but also takes a Bundle.
     */
    fun createFragmentWithArgs(selection: Int, deviceType: Boolean, bundle: Bundle?): Fragment?
    fun createFragment(selection: Int, deviceType: Boolean): Fragment?

    /** Closes the screen on top of the back stack. */
    fun closeFragment()

    /** The main screen's tabs that a screen can send the user to. */
    enum class CirclesTab { PASSPORT, TELCO }

    /** Sends the user to [tab]: the travel pass dashboard (12018), or the phone plan's home tab (1001). */
    fun switchToCirclesTab(tab: CirclesTab) {
        when (tab) {
            CirclesTab.PASSPORT -> createFragment(12018, false)
            CirclesTab.TELCO -> createFragment(1001, false)
        }
    }
}

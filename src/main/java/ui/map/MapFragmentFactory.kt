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
}

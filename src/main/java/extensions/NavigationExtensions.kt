package extensions

import android.os.Bundle
import androidx.fragment.app.Fragment
import ui.map.MapFragmentFactory

/** Opens the screen with this id on the main screen; without one, its home (1001). */
fun MapFragmentFactory.navigate(screenId: Int = 1001, addToBackStack: Boolean = false, args: Bundle? = null): Fragment? =
    createFragmentWithArgs(screenId, addToBackStack, args)

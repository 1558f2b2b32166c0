package actions

import android.os.Bundle
import com.alsabex.api.model.common.Action

/**
 * Takes a server action, with the extras of the screen it came from.
 */
interface ActionProcessor {
    fun process(action: Action?, extras: Bundle?)
}

package actions

import android.os.Bundle
import com.alsabex.api.model.common.Action

/**
 * The host screen's entry point for server-driven actions: fragments, dialogs and cards hand the
 * actions they meet to it, with optional extras.
 */
interface ActionHandler {
    fun handleAction(action: Action?, args: Bundle?)
}

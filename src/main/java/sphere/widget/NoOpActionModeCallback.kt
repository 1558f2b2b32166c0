/*
 * Action mode callback that stops any action mode from starting and handles no menu items.
 */
package sphere.widget

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class NoOpActionModeCallback : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        // Returning false cancels the action mode before any menu is shown.
        return false
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        return false
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return false
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        // empty
    }
}

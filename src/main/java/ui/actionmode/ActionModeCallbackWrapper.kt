/*
 * Adapts an ActionModeCallback to the platform's ActionMode.Callback2, forwarding creation and
 * item clicks and reporting the callback's rect as the content area.
 */
package ui.actionmode

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

class ActionModeCallbackWrapper(val callback: ActionModeCallback) : ActionMode.Callback2() {

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        callback.onCreateActionMode(mode, menu)
        // Returns true whatever the callback does, so the action mode always starts.
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        // false tells the framework that the menu was not changed.
        return false
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        with(callback) {
            return this.onActionItemClicked(mode, item)
        }
    }

    override fun onDestroyActionMode(mode: ActionMode) {
    }

    override fun onGetContentRect(mode: ActionMode, view: View, outRect: Rect?) {
        val rect = callback.rect
        if (outRect != null) {
            // The rect's values are converted with toInt before being copied, and a null outRect
            // is left alone.
            outRect.set(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
        }
    }
}

package ui.actionmode

import android.graphics.RectF
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/** The text actions a floating action mode shows, and the area of the selection it sits over. */
interface ActionModeCallback {
    val rect: RectF

    fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean

    fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean
}

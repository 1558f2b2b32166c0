package widget.multi

import androidx.lifecycle.LifecycleOwner
import app.action2.Action as Action2

/**
 * Exposes widget state, a callback setter and whether the widget is editable.
 */
interface MultiWidgetContract {
    fun getWidgetState(): LifecycleOwner
    fun setWidgetCallback(callback: Action2)
    fun isEditable(): Boolean
}

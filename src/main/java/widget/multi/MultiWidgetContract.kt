package widget.multi

import androidx.lifecycle.t_2
import app.action2.Action as Action2

/**
 * Exposes widget state, a callback setter and whether the widget is editable.
 */
interface MultiWidgetContract {
    fun getWidgetState(): t_2
    fun setWidgetCallback(callback: Action2)
    fun isEditable(): Boolean
}

package widget.multi

import androidx.lifecycle.LifecycleOwner
import app.action2.Action

/**
 * Widget hosts supply a LifecycleOwner, take an Action callback and report whether they can be
 * edited.
 */
interface MultiWidgetContract {
    fun getWidgetState(): LifecycleOwner
    fun setWidgetCallback(callback: Action)
    fun isEditable(): Boolean
}

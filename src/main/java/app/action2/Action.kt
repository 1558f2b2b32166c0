/*
 * Pairs an action type with an optional map of named parameters.
 */
package app.action2

import com.alsabex.selfcare.noncircles.ui.multiwidget.action.ActionType

data class Action(val type: ActionType, val params: Map<String, Any>?)

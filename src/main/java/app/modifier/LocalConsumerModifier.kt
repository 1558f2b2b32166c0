/*
 * Modifier element whose onNodeUpdated receives the ModifierLocalConsumerNode it is attached to.
 */
package app.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ModifierLocalConsumerNode

interface LocalConsumerModifier : Modifier.Element {
    fun onNodeUpdated(node: ModifierLocalConsumerNode)
}

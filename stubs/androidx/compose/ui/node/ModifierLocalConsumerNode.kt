// Stand-in for a Compose UI node class that the served Compose UI (1.7.5) does not have under this name:
// app/modifier/LocalConsumerModifier only names it as the type its onNodeUpdated receives.
package androidx.compose.ui.node

class ModifierLocalConsumerNode

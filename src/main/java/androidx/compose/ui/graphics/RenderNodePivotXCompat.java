/*
 * Sets the horizontal pivot that a render node scales and rotates around.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class RenderNodePivotXCompat {
    public static void setPivotX(RenderNode node, float pivotX) {
        node.setPivotX(pivotX);
    }
}

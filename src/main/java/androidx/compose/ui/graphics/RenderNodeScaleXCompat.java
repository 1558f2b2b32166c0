/*
 * Sets the horizontal scale factor of a render node, passed through unchanged.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class RenderNodeScaleXCompat {
    public static void setScaleX(RenderNode node, float scaleX) {
        node.setScaleX(scaleX);
    }
}

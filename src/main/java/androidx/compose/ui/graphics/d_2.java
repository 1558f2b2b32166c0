package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class d_2 {
    /**
     * Scales around the node's pivot; 1 leaves the width unchanged.
     */
    public static void d(RenderNode node, float scaleX) {
        node.setScaleX(scaleX);
    }
}

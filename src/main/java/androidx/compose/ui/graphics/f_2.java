package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class f_2 {
    public static void d(RenderNode node, float distance) {
        node.setCameraDistance(distance);
    }

    public static void e(RenderNode node, int offset) {
        // Moves both edges by offset pixels, so width is unchanged.
        node.offsetLeftAndRight(offset);
    }
}

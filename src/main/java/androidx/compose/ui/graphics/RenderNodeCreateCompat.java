/*
 * Creates a new render node whose debug name is the fixed string Compose.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class RenderNodeCreateCompat {
    public static RenderNode newRenderNode() {
        return new RenderNode("Compose");
    }
}

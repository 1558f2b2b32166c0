package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class c_2 {
    public static RenderNode c() {
        // Each call makes a new node; the name only labels it for debugging.
        return new RenderNode("Compose");
    }
}

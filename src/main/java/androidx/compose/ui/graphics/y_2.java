package androidx.compose.ui.graphics;

import android.graphics.BitmapFactory;

public final class y_2 {
    public static void f(BitmapFactory.Options options) {
        // outConfig is set by a decode; this resets it to null.
        options.outConfig = null;
    }
}

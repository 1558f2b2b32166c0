package androidx.compose.ui.graphics;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class e {
    /**
     * Only fills the builder; the insets exist once build() is called.
     */
    public static void f(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }
}

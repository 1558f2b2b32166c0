package androidx.compose.ui.graphics;

import android.view.WindowInsets;

public final class h_2 {
    public static WindowInsets.Builder c(WindowInsets insets) {
        // Seeds the builder with the values of insets; later setters change only what they touch.
        return new WindowInsets.Builder(insets);
    }

    public static void d() {
    }
}

/*
 * Starts a WindowInsets builder that copies every value from existing insets, so callers change
 * only what they set.
 */
package androidx.compose.ui.graphics;

import android.view.WindowInsets;

public final class WindowInsetsBuilderCompat {
    public static WindowInsets.Builder newWindowInsetsBuilder(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }

    public static void d() {
    }
}

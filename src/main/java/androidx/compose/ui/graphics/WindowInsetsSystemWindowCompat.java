/*
 * Sets the system window insets on a WindowInsets builder and leaves all other inset types as they
 * were.
 */
package androidx.compose.ui.graphics;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class WindowInsetsSystemWindowCompat {
    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }
}

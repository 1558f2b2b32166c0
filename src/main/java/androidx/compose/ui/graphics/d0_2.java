package androidx.compose.ui.graphics;

import android.app.Notification;

public final class d0_2 {
    /**
     * Modifies the builder in place; nothing is returned for chaining.
     */
    public static void e(Notification.Builder builder, boolean colorized) {
        builder.setColorized(colorized);
    }
}

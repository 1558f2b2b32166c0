package androidx.compose.ui.graphics;

import android.app.Notification;

public final class a0_2 {
    /**
     * Clears the shortcut id and returns the same builder for chaining.
     */
    public static Notification.Builder b(Notification.Builder builder) {
        return builder.setShortcutId(null);
    }
}

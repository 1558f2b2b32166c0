/*
 * Clears a notification builder's shortcut id and returns the same builder for chaining.
 */
package androidx.compose.ui.graphics;

import android.app.Notification;

public final class NotificationShortcutCompat {
    public static Notification.Builder clearShortcutId(Notification.Builder builder) {
        return builder.setShortcutId(null);
    }
}

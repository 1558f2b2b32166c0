/*
 * Sets whether a notification builder shows its notification colorized, passing the flag through
 * unchanged.
 */
package androidx.compose.ui.graphics;

import android.app.Notification;

public final class NotificationColorizedCompat {
    public static void setColorized(Notification.Builder builder, boolean colorized) {
        builder.setColorized(colorized);
    }
}

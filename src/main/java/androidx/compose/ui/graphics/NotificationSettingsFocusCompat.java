/*
 * Three separate calls: clear a builder's settings text and return the builder for chaining, fetch
 * the channel with the fixed availability id (null when none exists), and set a view's focusable
 * mode from an int.
 */
package androidx.compose.ui.graphics;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.view.View;

public final class NotificationSettingsFocusCompat {
    public static Notification.Builder clearSettingsText(Notification.Builder builder) {
        return builder.setSettingsText(null);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static void setFocusable(int focusable, View view) {
        view.setFocusable(focusable);
    }
}

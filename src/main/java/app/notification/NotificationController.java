package app.notification;

import android.os.Bundle;

import java.util.List;

import app.model.PushNotification;

/**
 * Shows the app's notifications: system notifications, in-app dialogs, and the pending list that
 * waits while the app is hidden or suspended.
 */
public interface NotificationController {
    List<PushNotification> getPending();

    void show(String title, String text, boolean special, Bundle bundle, int notificationId);

    void showDialog(PushNotification notification, Runnable closeListener);

    void cancelAll();

    void addNotification(PushNotification notification, boolean tooltip);

    void clear();

    void setAppVisible(boolean appVisible);

    void setSuspended(boolean suspended);
}

package app.notification;

import android.os.Bundle;

import java.util.List;

import app.model.Notification2;

/**
 * Shows the app's notifications: system notifications, in-app dialogs, and the pending list that
 * waits while the app is hidden or suspended.
 */
public interface NotificationController {
    List<Notification2> getPending();

    void show(String title, String text, boolean special, Bundle bundle, int notificationId);

    void showDialog(Notification2 notification, Runnable closeListener);

    void cancelAll();

    void addNotification(Notification2 notification, boolean tooltip);

    void clear();

    void setAppVisible(boolean appVisible);

    void setSuspended(boolean suspended);
}

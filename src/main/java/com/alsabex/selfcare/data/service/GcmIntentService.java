/*
 * Handles each incoming push intent and turns it into a posted system notification, an in-process
 * broadcast, a log upload, or a hand-off for the x-zendesk payload. onHandleWork filters the push
 * on the x-zendesk extra, empty extras, a mismatched service instance and an unregistered user. It
 * then builds the notification with createNotification and passes it to dispatchNotification,
 * which posts or broadcasts depending on whether the app is in the foreground. Below Android 8.0
 * pushClient is fetched in onCreate, and from 8.0 on it is fetched lazily in onHandleWork. Any
 * exception in this flow is logged and swallowed.
 */
package com.alsabex.selfcare.data.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.compose.animation.core.AnalyticsHelpers;

import app.network3.SoundPlayer;
import logging.RollingLogsChecker;
import app.model.PushNotification;
import app.notification.NotificationController;
import app.services.ServiceRegistry;
import app.userprefs.CredentialsPreferences;
import app.userprefs.UserPreferences;
import app.zendesk.ZendeskNotifications;

import com.alsabex.api.model.account.NotificationType;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.core.di.GlideHelper;
import com.alsabex.selfcare.data.local.application.AppPreferences;
import com.alsabex.selfcare.data.model.ForegroundNotification;
import com.alsabex.selfcare.util.rollingfilelogger.networklogger.RollingLogShipper;
import com.alsabex.selfcare.v2.splash.LaunchActivity;
import com.alsabex.selfcare.zendesk.model.ZDPushData;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;

import androidx.core.app.NotificationCompat;

import org.json.JSONObject;

public class GcmIntentService extends GcmIntentServiceKt {
    public NotificationController pushClient;
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Debug-logs each extra as its key, its value and the value's runtime class name; for example,
     * a String extra logs java.lang.String.
     */
    public static void logBundle(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            timber.log.Timber.tag("GcmIntentService").d("%s %s (%s)", key, value.toString(), value.getClass().getName());
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Below Android 8.0 pushClient is fetched as soon as the service is created; from 8.0 on,
        // onHandleWork fetches it only after the registration check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.pushClient = sessionStore.getValue().getAccountApi().getPreferences();
        }
    }

    @Override
    public final void onHandleWork(Intent intent) {
        try {
            timber.log.Timber.tag("GcmIntentService").d("Notification:onHandleWork()");
            Bundle extras = intent.getExtras();
            timber.log.Timber.tag("GcmIntentService").d("Notification:onHandleWork() Bundle extras %s", extras);
            // A push carrying the x-zendesk extra is shown by ZendeskNotifications and skips every
            // check below, the registration check included.
            ZDPushData zendeskPush = (ZDPushData) intent.getParcelableExtra("x-zendesk");
            if (zendeskPush != null) {
                ZendeskNotifications.showPushNotification(this, zendeskPush);
                return;
            }
            if (extras == null || extras.isEmpty()) {
                return;
            }
            if (!extras.isEmpty()) {
                logBundle(extras);
                // Ignore pushes addressed to a different service instance
                String pushInstance = extras.getString("serviceInstance", "");
                String currentInstance = planService.getValue().getServiceInstanceNumber();
                // Drops the push only when both instance numbers are known and differ; a push for
                // "2" on instance "1" is dropped, while an empty value on either side lets it
                // through.
                if (!pushInstance.isEmpty() && !currentInstance.isEmpty() && !pushInstance.equals(currentInstance)) {
                    return;
                }
            }
            if (!accountService.getValue().isRegistered()) {
                timber.log.Timber.tag("GcmIntentService").d("onHandleIntent: User is not registered.. Ignoring push notification");
                return;
            }
            // Lazy fetch for Android 8.0 and later; the null check limits it to once per service
            // object.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && pushClient == null) {
                pushClient = sessionStore.getValue().getAccountApi().getPreferences();
            }
            timber.log.Timber.tag("GcmIntentService").d("onHandleIntent: extras.isEmpty()= %s", extras.isEmpty());
            if (!extras.isEmpty()) {
                // The title, text and media-url extras fill the visible notification, and the
                // whole bundle also goes into its launch intent.
                Notification notification = createNotification(extras, extras.getString("title"),
                        extras.getString("text"), extras.getString("media-url"));
                String mimeType = extras.getString("mime_type");
                timber.log.Timber.tag("GcmIntentService").d("onHandleIntent: mimeType=%s", mimeType);
                // A push without mime_type ends here: nothing is shown and dispatchNotification is
                // not called.
                if (mimeType != null && !TextUtils.isEmpty(mimeType)) {
                    // background_logs is a silent command: logs are uploaded only when
                    // analyticsTracker allows it, and no notification is shown either way.
                    if (mimeType.equals("background_logs")) {
                        if (analyticsTracker.getValue().shouldLog()) {
                            rollingLogShipper.getValue().readAndPostLogs();
                        }
                        return;
                    }
                    dispatchNotification(extras, mimeType, notification);
                }
            }
        } catch (Exception exception) {
            // Catching every exception keeps one malformed push from failing the work item; the
            // exception is only logged.
            exception.printStackTrace();
            timber.log.Timber.tag("GcmIntentService").d("onHandleIntent: Exception e.toString()=%s", exception.toString());
        }
    }

    /**
     * Builds the notification but does not post it; tapping it opens LaunchActivity with
     * action_generic_text and every push extra, and auto-cancel then dismisses it.
     */
    public final Notification createNotification(Bundle bundle, String title, String text, String mediaUrl) {
        timber.log.Timber.tag("GcmIntentService").d("Notification:onHandleWork() createNotification() ");
        int sdkInt = Build.VERSION.SDK_INT;
        // Below Android 8.0 there are no channels, so the id is empty; from 8.0 on it must equal
        // the id that NotificationUtils.newChannel registers, or the notification is not shown.
        String channelId = sdkInt < Build.VERSION_CODES.O ? "" : "GcmIntentService";
        Intent intent = new Intent(this, LaunchActivity.class);
        intent.setAction("action_generic_text");
        intent.putExtras(bundle);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setSmallIcon(R.drawable.ic_app_notification);
        builder.setContentTitle(title);
        builder.setColor(getResources().getColor(R.color.colorPrimary));
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(text);
        builder.setStyle(style);
        builder.setContentText(text);
        // FLAG_UPDATE_CURRENT | FLAG_MUTABLE from Android 12 on, FLAG_UPDATE_CURRENT before
        builder.setContentIntent(PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, sdkInt >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setAutoCancel(true);
        if (!TextUtils.isEmpty(mediaUrl)) {
            // Load the image synchronously and use it as the large icon
            com.bumptech.glide.RequestBuilder<Bitmap> request = GlideHelper.withContext(this).asBitmap().load(mediaUrl);
            com.bumptech.glide.request.FutureTarget<Bitmap> target = request.submit();
            try {
                // get() blocks this thread until the image loads; a failed load only loses the
                // large icon, and clear in finally releases the request either way.
                builder.setLargeIcon(target.get());
            } catch (Exception exception) {
                timber.log.Timber.d("GcmIntentService:createNotification Error loading thumbnail %s", mediaUrl);
            } finally {
                GlideHelper.withContext(this).clear(target);
            }
        }
        return builder.build();
    }

    /**
     * Decides what the user sees for a typed push: a posted notification in the background or a
     * local broadcast in the foreground. It then logs analytics and passes a PushNotification to
     * the account listener's showNotification, whether the push has a type or not.
     */
    public final void dispatchNotification(Bundle bundle, String mimeType, Notification notification) {
        String title = bundle.getString("title");
        String subtitle = bundle.getString("subtitle");
        String text = bundle.getString("text");
        String content = bundle.getString("content");
        String imagePreview = bundle.getString("image_preview");
        String image = bundle.getString("image");
        String link = bundle.getString("link");
        boolean isEmpty = TextUtils.isEmpty(content);
        String unit = "";
        double value = 0.0d;
        // content is JSON whose data object holds value and unit, so
        // {"data":{"value":5,"unit":"GB"}} gives 5.0 and "GB". Missing content, bad JSON or a
        // missing data object leave 0.0 and "", and a data object without value gives NaN.
        if (!isEmpty) {
            try {
                JSONObject data = new JSONObject(content).optJSONObject("data");
                value = data.optDouble("value");
                unit = data.optString("unit");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        accountService.getValue().isFirstRegister();
        boolean inForeground = sessionStore.getValue().getBillingApi().isInForeground();
        PushNotification pushNotification = new PushNotification(title, subtitle, text, mimeType, value, unit, imagePreview,
                image, link);
        NotificationType type = androidx.compose.foundation.text.ParseHelpers.parseNotificationType(mimeType);
        // An unrecognised mime type parses to null, so nothing is posted or broadcast, but
        // analytics and showNotification still run.
        if (type != null) {
            if (!inForeground) {
                AppPreferences store = applicationStore.getValue();
                // Records in app preferences that an unread notification arrived while the app was
                // in the background.
                store.putBoolean("is_new_unread_notification", true);
                String appName = getString(R.string.app_name);
                ((Vibrator) SoundPlayer.Holder.instance.context.getSystemService("vibrator")).vibrate(200L);
                NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
                // nextInt(8999) returns 0 to 8998, so ids fall in 1000 to 9998; each push becomes
                // a separate notification unless an id repeats under the same tag, which replaces
                // the earlier one.
                int notificationId = new SecureRandom().nextInt(8999) + 1000;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating a channel whose id already exists adds no second channel, so doing
                    // it on every push makes sure the channel exists before notify.
                    NotificationChannel channel = NotificationUtils.newChannel(appName);
                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(channel);
                    }
                }
                if (notificationManager != null) {
                    notificationManager.notify("CirclesCareNotification", notificationId, notification);
                }
            } else if (androidx.compose.foundation.text.ParseHelpers.parseNotificationType(mimeType) != NotificationType.personal_info_updated) {
                Intent intent = new Intent("com.alsabex.selfcare.auNotifAction");
                intent.putExtra("ForegroundNotification", new ForegroundNotification(title, text));
                // Deliver the broadcast locally to every matching registered receiver
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        }
        // The analytics label records which of the two paths the user saw.
        if (inForeground) {
            AnalyticsHelpers.logEvent("pushNotificationReceived", "Notification", "Notification Dialog", title, 0);
        } else {
            AnalyticsHelpers.logEvent("pushNotificationReceived", "Notification", "Device Notification", title, 0);
        }
        boolean hasType = androidx.compose.foundation.text.ParseHelpers.parseNotificationType(mimeType) != null;
        // The non-short-circuit & evaluates both sides; the port-in events are logged only for
        // users with the switch-user flag set and a recognised type.
        if (planService.getValue().getBoolean("is_circles_switch_user", false) & hasType) {
            if (type == NotificationType.port_in_success) {
                AnalyticsHelpers.logEvent("circlesSwitchUpgradeSuccessPushReceived", "Circles Switch", "Upgrade Success Push Received", "", 0);
            } else if (type == NotificationType.port_in_failure) {
                AnalyticsHelpers.logEvent("circlesSwitchUpgradeFailedPushReceived", "Circles Switch", "Upgrade Failed Push Received", "", 0);
            }
        }
        sessionStore.getValue().getOrderApi().getAccounts().getListenerProxy().showNotification(pushNotification);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        io.reactivex.disposables.CompositeDisposable disposableBag = this.disposables;
        // Disposes only when something was added and the bag is not already disposed; a disposed
        // CompositeDisposable also disposes anything added to it later.
        if (disposableBag != null && disposableBag.size() > 0 && !this.disposables.isDisposed()) {
            this.disposables.dispose();
        }
    }
}

/*
 * A plain holder that groups the CleverTap SDK collaborators used by this analytics code. It has
 * no constructor logic or methods, so every field stays null until some caller assigns it, and
 * readers must not assume any field is set.
 */
package app.analytics.clevertap;

import com.clevertap.android.sdk.AnalyticsManager;
import com.clevertap.android.sdk.CallbackManager;
import com.clevertap.android.sdk.LocalDataStore;
import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.events.BaseEventQueueManager;
import com.clevertap.android.sdk.inapp.InAppController;
import com.clevertap.android.sdk.pushnotification.PushProviders;
import com.clevertap.android.sdk.validation.Validator;

public final class CleverTapComponents {

    public ValidationContext context;

    public CleverTapInstanceConfig config;

    public CallbackManager callbackManager;

    public PushProviders pushNotificationManager;

    public executor.TaskManager taskManager;

    public LocaleHelper localeHelper;

    /**
     * Typed as the event queue manager, the same type that FlushTask calls flush on.
     */
    public BaseEventQueueManager storeAdapter;

    public LocalDataStore dataStore;

    public Validator validator;

    public InAppController inAppController;

    public SessionData session;

    public AnalyticsManager analyticsManager;

    public CleverTapReferrerState referrerState;
}

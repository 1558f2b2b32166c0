package app.analytics.clevertap;

import com.clevertap.android.sdk.AnalyticsManager;
import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.inapp.InAppController;

/**
 * Plain holder of shared analytics components. The fields are public and mutable, and they stay
 * null until assigned.
 */
public final class CleverTapComponents {

    public ValidationContext context;

    public CleverTapInstanceConfig config;

    public CallbackManager callbackManager;

    public com.clevertap.android.sdk.pushnotification.f_2 pushNotificationManager;

    public executor.TaskManager taskManager;

    public LocaleHelper localeHelper;

    public DbAdapter storeAdapter;

    public DataStore dataStore;

    public Validator validator;

    public InAppController inAppController;

    public SessionData session;

    public AnalyticsManager analyticsManager;

    public CleverTapReferrerState referrerState;
}

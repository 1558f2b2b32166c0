package app.analytics.clevertap;

import android.os.BaseBundle;

import com.clevertap.android.sdk.CleverTapInstanceConfig;

/**
 * Shared callback: removes a finished request from the messaging request map,
 * or stores the install referrer details and closes the client on failure.
 */
public final class ReferrerCallback implements callback.ResultListener, tasks.TaskContinuation {

    /**
     * The meaning depends on the callback: for onComplete it is the request map and its key; for
     * onResult it is the helper and the referrer client.
     */
    public final Object first;

    public final Object second;

    public ReferrerCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object onComplete(tasks.PendingTask task) {
        com.google.firebase.messaging.b0 requests = (com.google.firebase.messaging.b0) first;
        String key = (String) second;
        // Removal is done while holding the map's own lock. The same task is returned so the chain
        // continues with its result.
        synchronized (requests) {
            requests.b.remove(key);
            return task;
        }
    }

    @Override
    public final void onResult(Object o) {
        ReferrerHelper helper = (ReferrerHelper) first;
        referrer.ReferrerClient client = (referrer.ReferrerClient) second;
        referrer.ReferrerInfo details = (referrer.ReferrerInfo) o;
        CleverTapReferrerState referrerState = helper.referrerState;
        try {
            String referrerUrl = details.bundle.getString("install_referrer");
            BaseBundle bundle = details.bundle;
            SessionData session = referrerState.session;
            CleverTapInstanceConfig config = referrerState.config;
            // Bundle.getLong returns 0 for a missing key, so absent timestamps become 0 seconds.
            session.referrerClickTime = bundle.getLong("referrer_click_timestamp_seconds");
            session.installBeginTime = bundle.getLong("install_begin_timestamp_seconds");
            referrerState.analytics.pushInstallReferrer(referrerUrl);
            // Set only after pushInstallReferrer returns; a NullPointerException anywhere above
            // leaves it unset.
            session.installReferrerDataSet = true;
            config.b();
            com.clevertap.android.sdk.Logger.v("Install Referrer data set [Referrer URL-" + referrerUrl + "]");
        } catch (NullPointerException e) {
            referrerState.config.b();
            com.clevertap.android.sdk.Logger.v("Install referrer client null pointer exception caused by Google Play Install Referrer library - "
                    + e.getMessage());
            // close the referrer client
            referrer.ReferrerClientImpl clientImpl = (referrer.ReferrerClientImpl) client;
            clientImpl.state = 3;
            referrer.ReferrerClientImpl.ReferrerServiceConnection connection = clientImpl.connection;
            if (connection != null) {
                clientImpl.context.unbindService(connection);
                // Cleared after unbinding so the connection is unbound at most once.
                clientImpl.connection = null;
            }
            clientImpl.service = null;
            referrerState.session.installReferrerDataSet = false;
        }
    }
}

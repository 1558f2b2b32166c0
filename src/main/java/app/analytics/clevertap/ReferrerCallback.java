package app.analytics.clevertap;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;
import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.task.OnSuccessListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Shared callback: removes a finished request from the messaging request map,
 * or stores the install referrer details and closes the client on failure.
 */
public final class ReferrerCallback implements OnSuccessListener, Continuation {

    /**
     * The meaning depends on the callback: for then it is the request map and its key; for
     * onSuccess it is the helper and the referrer client.
     */
    public final Object first;

    public final Object second;

    public ReferrerCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object then(Task task) {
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
    public final void onSuccess(Object o) {
        ReferrerHelper helper = (ReferrerHelper) first;
        InstallReferrerClient client = (InstallReferrerClient) second;
        ReferrerDetails details = (ReferrerDetails) o;
        CleverTapReferrerState referrerState = helper.referrerState;
        try {
            String referrerUrl = details.getInstallReferrer();
            SessionData session = referrerState.session;
            CleverTapInstanceConfig config = referrerState.config;
            // A timestamp missing from the details reads as 0 seconds.
            session.referrerClickTime = details.getReferrerClickTimestampSeconds();
            session.installBeginTime = details.getInstallBeginTimestampSeconds();
            referrerState.analytics.pushInstallReferrer(referrerUrl);
            // Set only after pushInstallReferrer returns; a NullPointerException anywhere above
            // leaves it unset.
            session.installReferrerDataSet = true;
            config.getLogger();
            com.clevertap.android.sdk.Logger.v("Install Referrer data set [Referrer URL-" + referrerUrl + "]");
        } catch (NullPointerException e) {
            referrerState.config.getLogger();
            com.clevertap.android.sdk.Logger.v("Install referrer client null pointer exception caused by Google Play Install Referrer library - "
                    + e.getMessage());
            // close the referrer client
            client.endConnection();
            referrerState.session.installReferrerDataSet = false;
        }
    }
}

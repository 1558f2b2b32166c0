package app.bundle;

import android.os.Bundle;

/**
 * A screen that a deep link opens: the tag of its host fragment, the screen ids to open in order
 * (the last one gets the params), whether a host already shown takes the link again, and the delay
 * before it does.
 */
public final class DeeplinkRequest {
    public final String tag;
    public final Bundle params;
    public final int[] screenIds;
    public final boolean dispatchable;
    public final long delay;

    public DeeplinkRequest(String tag, Bundle params, long delay, boolean dispatchable, int... screenIds) {
        this.tag = tag;
        this.params = params;
        this.delay = delay;
        this.dispatchable = dispatchable;
        this.screenIds = screenIds;
    }

    public DeeplinkRequest(String tag, Bundle params, boolean dispatchable, int... screenIds) {
        this(tag, params, 0, dispatchable, screenIds);
    }

    public DeeplinkRequest(Bundle params, String tag, int... screenIds) {
        this(tag, params, 0, false, screenIds);
    }

    public DeeplinkRequest(String tag, int... screenIds) {
        this(tag, null, 0, false, screenIds);
    }
}

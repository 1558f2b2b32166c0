/*
 * Wraps one flush of an event queue manager as a Callable. call returns null after flush
 * completes, and any exception from flush propagates to whoever invokes call.
 */
package app.analytics.clevertap;

import com.clevertap.android.sdk.events.BaseEventQueueManager;

import java.util.concurrent.Callable;

/**
 * Calls flush on the event queue manager.
 */
public final class FlushTask implements Callable<Object> {

    public final BaseEventQueueManager flusher;

    public FlushTask(BaseEventQueueManager flusher) {
        this.flusher = flusher;
    }

    @Override
    public final Object call() throws Exception {
        flusher.flush();
        return null;
    }
}

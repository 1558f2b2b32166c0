package app.analytics.clevertap;

import java.util.concurrent.Callable;

/**
 * Calls flush on the store adapter.
 */
public final class FlushTask implements Callable<Object> {

    public final DbAdapter flusher;

    public FlushTask(DbAdapter flusher) {
        this.flusher = flusher;
    }

    /**
     * Any exception from flush propagates to whoever runs the task; the result is always null.
     */
    @Override
    public final Object call() throws Exception {
        flusher.flush();
        return null;
    }
}

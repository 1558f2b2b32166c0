package base;

import logging.AppLogger;

/**
 * Times a screen's load: content that arrives sooner than MIN_LOADING_MILLIS after the load
 * started is held back for the rest of that time, so the loading state does not flash. The
 * screens name the start time startTime or lastRefreshTime.
 */
public final class LoadTimer {
    public static final long MIN_LOADING_MILLIS = 1000L;

    public long startTime;
    public long lastRefreshTime;

    private final String screen;

    public LoadTimer() {
        this("");
    }

    public LoadTimer(String screen) {
        this.screen = screen;
    }

    private long started() {
        return Math.max(startTime, lastRefreshTime);
    }

    /** How long the content still waits, 0 once the minimum time has passed. */
    public long remainingDelay() {
        long elapsed = System.currentTimeMillis() - started();
        return Math.max(0L, Math.min(MIN_LOADING_MILLIS, MIN_LOADING_MILLIS - elapsed));
    }

    public long getRemainingDelay() {
        return remainingDelay();
    }

    /** Logs how long the screen took from the load's start to its data. */
    public void markLoaded() {
        AppLogger.tag(screen).log("loaded in " + (System.currentTimeMillis() - started()) + " ms");
    }
}

package logging;

/**
 * The app's logger under a second name: each call goes to AppLogger.
 */
public final class Logger {

    private Logger() {
    }

    public static AppLogger.TagLogger tag(String tag) {
        return AppLogger.tag(tag);
    }

    public static void warn(String message, Object... args) {
        AppLogger.warn(message, args);
    }

    public static void error(String message, Object... args) {
        AppLogger.error(message, args);
    }
}

package logging;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * The app's logging facade: each message goes, with its tag and priority, to every planted tree.
 * Nothing is written until a tree is planted (the application plants the rolling file tree).
 */
public final class AppLogger {

    /** Receives every message logged while it is planted; also a Timber tree. */
    public abstract static class Tree extends Timber.Tree {
        public abstract void log(String tag, int priority, String message, Throwable t);

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            log(tag, priority, message, t);
        }
    }

    private static final List<Tree> FOREST = new ArrayList<>();

    /** Logs untagged; also the target of reports that have no message of their own. */
    public static final TagLogger tree = new TagLogger(null);

    private AppLogger() {
    }

    public static void plant(Tree tree) {
        synchronized (FOREST) {
            FOREST.add(tree);
        }
    }

    public static TagLogger tag(String tag) {
        return new TagLogger(tag);
    }

    public static TagLogger withTag(String tag) {
        return tag(tag);
    }

    public static TagLogger forTag(String tag) {
        return tag(tag);
    }

    /** Logs with one tag, or none. */
    public static final class TagLogger {
        private final String tag;

        TagLogger(String tag) {
            this.tag = tag;
        }

        void write(int priority, Throwable t, String message, Object... args) {
            String text = message == null ? "" : args == null || args.length == 0 ? message
                    : String.format(Locale.US, message, args);
            if (t != null) {
                text = text.isEmpty() ? Log.getStackTraceString(t) : text + "\n" + Log.getStackTraceString(t);
            }
            List<Tree> trees;
            synchronized (FOREST) {
                trees = new ArrayList<>(FOREST);
            }
            for (Tree each : trees) {
                each.log(tag, priority, text, t);
            }
        }

        public void verbose(String message, Object... args) {
            write(Log.VERBOSE, null, message, args);
        }

        public void debug(String message, Object... args) {
            write(Log.DEBUG, null, message, args);
        }

        public void log(String message, Object... args) {
            write(Log.DEBUG, null, message, args);
        }

        public void i(String message, Object... args) {
            write(Log.INFO, null, message, args);
        }

        public void info(String message, Object... args) {
            write(Log.INFO, null, message, args);
        }

        public void logMessage(String message, Object... args) {
            write(Log.INFO, null, message, args);
        }

        public void logFormatted(String message, Object... args) {
            write(Log.INFO, null, message, args);
        }

        public void warn(String message, Object... args) {
            write(Log.WARN, null, message, args);
        }

        public void e(String message, Object... args) {
            write(Log.ERROR, null, message, args);
        }

        public void e(Throwable t) {
            write(Log.ERROR, t, null);
        }

        public void e(Throwable t, String message, Object... args) {
            write(Log.ERROR, t, message, args);
        }

        public void error(String message, Object... args) {
            write(Log.ERROR, null, message, args);
        }

        public void error(Throwable t) {
            write(Log.ERROR, t, null);
        }

        public void logError(Throwable t) {
            write(Log.ERROR, t, null);
        }

        public void logError(String message, Object... args) {
            write(Log.ERROR, null, message, args);
        }

        public void report(Throwable t) {
            write(Log.ERROR, t, null);
        }
    }

    public static void verbose(String message, Object... args) {
        tree.verbose(message, args);
    }

    public static void d(String message, Object... args) {
        tree.debug(message, args);
    }

    public static void debug(String message, Object... args) {
        tree.debug(message, args);
    }

    public static void logDebug(String message, Object... args) {
        tree.debug(message, args);
    }

    public static void log(String message, Object... args) {
        tree.log(message, args);
    }

    public static void i(String message, Object... args) {
        tree.info(message, args);
    }

    public static void info(String message, Object... args) {
        tree.info(message, args);
    }

    public static void logMessage(String message, Object... args) {
        tree.info(message, args);
    }

    public static void logFormat(String message, Object... args) {
        tree.info(message, args);
    }

    public static void logFormatted(String message, Object... args) {
        tree.info(message, args);
    }

    public static void b(String message, Object... args) {
        tree.warn(message, args);
    }

    public static void warn(String message, Object... args) {
        tree.warn(message, args);
    }

    public static void warning(String message, Object... args) {
        tree.warn(message, args);
    }

    public static void logWarning(String message, Object... args) {
        tree.warn(message, args);
    }

    public static void e(Throwable t) {
        tree.e(t);
    }

    public static void e(Throwable t, String message, Object... args) {
        tree.e(t, message, args);
    }

    public static void e(String message, Object... args) {
        tree.e(message, args);
    }

    public static void error(String message, Object... args) {
        tree.error(message, args);
    }

    public static void error(Throwable t) {
        tree.error(t);
    }

    public static void logError(String message, Object... args) {
        tree.logError(message, args);
    }

    public static void logError(Throwable t) {
        tree.logError(t);
    }

    public static void exception(Throwable t) {
        tree.report(t);
    }

    public static void logException(Throwable t) {
        tree.report(t);
    }

    public static void logThrowable(Throwable t) {
        tree.report(t);
    }
}

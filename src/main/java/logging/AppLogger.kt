/*
 * Keeps the planted trees in one locked list. Every object-level method forwards to the untagged
 * TagLogger, whose write formats the message, adds any stack trace and passes the text to a copy
 * of that list, so trees can be planted while others log.
 */
package logging

import android.util.Log
import timber.log.Timber
import java.util.Locale

/**
 * The app's logging facade: each message goes, with its tag and priority, to every planted tree.
 * Nothing is written until a tree is planted (the application plants the rolling file tree).
 */
object AppLogger {

    /** Receives every message logged while it is planted; also a Timber tree. */
    abstract class Tree : Timber.Tree() {
        /**
         * Subclasses implement this tag-first overload; messages Timber hands the tree through its
         * priority-first log arrive here unchanged.
         */
        abstract fun log(tag: String?, priority: Int, message: String, t: Throwable?)

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            log(tag, priority, message, t)
        }
    }

    /**
     * Trees in planting order; nothing removes them, and a tree planted twice gets every message
     * twice.
     */
    private val FOREST = ArrayList<Tree>()

    /** Logs untagged; also the target of reports that have no message of their own. */
    @JvmField
    val tree = TagLogger(null)

    @JvmStatic
    fun plant(tree: Tree) {
        // Locks on the same list that write copies under.
        synchronized(FOREST) { FOREST.add(tree) }
    }

    @JvmStatic
    fun tag(tag: String?): TagLogger = TagLogger(tag)

    @JvmStatic
    fun withTag(tag: String?): TagLogger = tag(tag)

    @JvmStatic
    fun forTag(tag: String?): TagLogger = tag(tag)

    /** Logs with one tag, or none. */
    class TagLogger internal constructor(private val tag: String?) {

        internal fun write(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
            // Args are formatted in Locale.US, whatever the device locale: "used %d of %d" with 3
            // and 10 gives "used 3 of 10". Without args the message is kept as written, and a null
            // message gives "".
            var text = if (message == null) "" else if (args.isEmpty()) message
                else String.format(Locale.US, message, *args)
            if (t != null) {
                // The stack trace stands alone when the text is empty, as for e(t), or follows a
                // newline; the throwable itself also reaches the trees.
                text = if (text.isEmpty()) Log.getStackTraceString(t) else text + "\n" + Log.getStackTraceString(t)
            }
            // The list is copied under the lock and logged outside it, so a slow tree does not
            // block plant, and a tree planted mid-loop sees only later messages.
            val trees = synchronized(FOREST) { ArrayList(FOREST) }
            for (each in trees) {
                each.log(tag, priority, text, t)
            }
        }

        // Each method below fixes a priority: verbose; debug and log at DEBUG; i, info,
        // logMessage, logFormatted at INFO; warn at WARN; the rest at ERROR.
        fun verbose(message: String?, vararg args: Any?) = write(Log.VERBOSE, null, message, *args)

        fun debug(message: String?, vararg args: Any?) = write(Log.DEBUG, null, message, *args)

        fun log(message: String?, vararg args: Any?) = write(Log.DEBUG, null, message, *args)

        fun i(message: String?, vararg args: Any?) = write(Log.INFO, null, message, *args)

        fun info(message: String?, vararg args: Any?) = write(Log.INFO, null, message, *args)

        fun logMessage(message: String?, vararg args: Any?) = write(Log.INFO, null, message, *args)

        fun logFormatted(message: String?, vararg args: Any?) = write(Log.INFO, null, message, *args)

        fun warn(message: String?, vararg args: Any?) = write(Log.WARN, null, message, *args)

        fun e(message: String?, vararg args: Any?) = write(Log.ERROR, null, message, *args)

        // A throwable-only call passes a null message, so the text is the stack trace alone.
        fun e(t: Throwable?) = write(Log.ERROR, t, null)

        fun e(t: Throwable?, message: String?, vararg args: Any?) = write(Log.ERROR, t, message, *args)

        fun error(message: String?, vararg args: Any?) = write(Log.ERROR, null, message, *args)

        fun error(t: Throwable?) = write(Log.ERROR, t, null)

        fun logError(t: Throwable?) = write(Log.ERROR, t, null)

        fun logError(message: String?, vararg args: Any?) = write(Log.ERROR, null, message, *args)

        fun report(t: Throwable?) = write(Log.ERROR, t, null)
    }

    /**
     * Forwarders keep their TagLogger priority; b, warning and logWarning log at WARN, while
     * exception, logException and logThrowable go through report.
     */
    @JvmStatic
    fun verbose(message: String?, vararg args: Any?) = tree.verbose(message, *args)

    @JvmStatic
    fun d(message: String?, vararg args: Any?) = tree.debug(message, *args)

    @JvmStatic
    fun debug(message: String?, vararg args: Any?) = tree.debug(message, *args)

    @JvmStatic
    fun logDebug(message: String?, vararg args: Any?) = tree.debug(message, *args)

    @JvmStatic
    fun log(message: String?, vararg args: Any?) = tree.log(message, *args)

    @JvmStatic
    fun i(message: String?, vararg args: Any?) = tree.info(message, *args)

    @JvmStatic
    fun info(message: String?, vararg args: Any?) = tree.info(message, *args)

    @JvmStatic
    fun logMessage(message: String?, vararg args: Any?) = tree.info(message, *args)

    @JvmStatic
    fun logFormat(message: String?, vararg args: Any?) = tree.info(message, *args)

    @JvmStatic
    fun logFormatted(message: String?, vararg args: Any?) = tree.info(message, *args)

    @JvmStatic
    fun b(message: String?, vararg args: Any?) = tree.warn(message, *args)

    @JvmStatic
    fun warn(message: String?, vararg args: Any?) = tree.warn(message, *args)

    @JvmStatic
    fun warning(message: String?, vararg args: Any?) = tree.warn(message, *args)

    @JvmStatic
    fun logWarning(message: String?, vararg args: Any?) = tree.warn(message, *args)

    @JvmStatic
    fun e(t: Throwable?) = tree.e(t)

    @JvmStatic
    fun e(t: Throwable?, message: String?, vararg args: Any?) = tree.e(t, message, *args)

    @JvmStatic
    fun e(message: String?, vararg args: Any?) = tree.e(message, *args)

    @JvmStatic
    fun error(message: String?, vararg args: Any?) = tree.error(message, *args)

    @JvmStatic
    fun error(t: Throwable?) = tree.error(t)

    @JvmStatic
    fun logError(message: String?, vararg args: Any?) = tree.logError(message, *args)

    @JvmStatic
    fun logError(t: Throwable?) = tree.logError(t)

    @JvmStatic
    fun exception(t: Throwable?) = tree.report(t)

    @JvmStatic
    fun logException(t: Throwable?) = tree.report(t)

    @JvmStatic
    fun logThrowable(t: Throwable?) = tree.report(t)
}

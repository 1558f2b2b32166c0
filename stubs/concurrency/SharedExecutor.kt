// The executor Firebase Crashlytics runs task continuations on (private in its internal Utils), which the
// app's copy of Crashlytics' callTask continuation (EkycFormCallback) reads: reached through java.lang.reflect.
package concurrency

import java.util.concurrent.ExecutorService

object SharedExecutor {
    @JvmField
    val executor: ExecutorService = Class.forName("com.google.firebase.crashlytics.internal.common.Utils")
        .getDeclaredField("TASK_CONTINUATION_EXECUTOR_SERVICE").apply { isAccessible = true }.get(null) as ExecutorService
}

// Stand-in for two Firebase In-App Messaging callbacks (not served by any registry here) that share the
// obfuscated name ah.i the app uses. With (callbacks, message): once the installation id is known, logs
// message's impression to the metrics service, which is not rebuilt, so nothing is sent. With (task,
// executor): the Maybe of a Play Services task's result, told on executor.
package ah

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe
import java.util.concurrent.Executor
import ql.s0_2
import ul.h_2

class i : OnSuccessListener<String>, MaybeOnSubscribe<Any?> {
    private val task: Task<*>?
    private val executor: Executor?

    constructor(callbacks: s0_2, message: h_2) {
        task = null
        executor = null
    }

    constructor(task: Task<*>, executor: Executor) {
        this.task = task
        this.executor = executor
    }

    override fun onSuccess(installationId: String) {}

    override fun subscribe(emitter: MaybeEmitter<Any?>) {
        task!!.addOnSuccessListener(executor!!) { result -> emitter.onSuccess(result!!) }
        task.addOnFailureListener(executor) { error -> emitter.onError(error) }
    }
}

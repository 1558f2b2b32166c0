/*
 * One Runnable type serves several unrelated jobs. cmd is fixed at construction, and at run time
 * target and obj1 are cast to the types that branch expects. A target or obj1 that does not match
 * its cmd fails with ClassCastException when run, not when built.
 */
package app.dispatch2

import android.app.job.JobParameters
import android.app.job.JobService
import android.database.SQLException
import app.tooltip.TooltipRequest
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.ForcedSender
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.CountDownLatch
import com.google.android.gms.tasks.TaskCompletionSource

internal class QueueTask(private val target: Any, private val cmd : Int, private val obj1 : Any?) : Runnable {

    override fun run() {
        // cmd 0 forwards a TooltipRequest to the dispatcher's delegate. cmd 1 reports the job
        // finished without rescheduling. cmd 2 hands obj1 to the handler stored as the entry's
        // key. cmd 3 calls sendBlocking at HIGHEST priority and then releases a latch. Any other
        // value deletes the messaging token.
        when(cmd) {
            0 -> {
                obj1 as TooltipRequest
                val queue = target as HandlerQueueDispatcher
                queue.delegate.enqueue(obj1)
            }
            1 -> {
                val service: JobService = target as JobInfoSchedulerService
                val parameters = obj1 as JobParameters
                service.jobFinished(parameters, false)
            }
            2 -> {
                val entry = target as Map.Entry<*, *>
                (entry.key as com.google.firebase.events.EventHandler<Any?>).handle(obj1 as com.google.firebase.events.Event<Any?>)
            }
            3 -> {
                val owner = target as uk.c_2
                val latch = obj1 as CountDownLatch
                try {
                    val transport = owner.h
                    val priority = Priority.HIGHEST
                    ForcedSender.sendBlocking(transport, priority)
                } catch (e: SQLException) {
                }
                // The latch is counted down even after a caught SQLException, so the thread
                // waiting on it resumes.
                latch.countDown()
            }
            else -> {
                val messaging = target as FirebaseMessaging
                val taskSource = obj1 as TaskCompletionSource<Void?>
                try {
                    // Blocks this thread until deleteToken completes, then completes taskSource
                    // with null or with the caught exception.
                    Tasks.await(messaging.deleteToken())
                    taskSource.setResult(null)
                } catch (e: Exception) {
                    taskSource.setException(e)
                }
            }
        }
    }

}

package app.dispatch2

import android.app.job.JobParameters
import android.app.job.JobService
import android.database.SQLException
import android.util.Log
import app.tooltip.TooltipRequest
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.w_2
import java.util.concurrent.CountDownLatch
import ri.h_2
import ug.j_2
import ug.v_2
import ug.x_2

/**
 * cmd picks the branch and fixes what target and obj1 must be. A mismatched pair fails on the
 * cast.
 */
internal class QueueTask(private val target: Any, private val cmd : Int, private val obj1 : Any?) : Runnable {

    override fun run() {
        when(cmd) {
            0 -> {
                obj1 as TooltipRequest
                val queue = target as HandlerQueueDispatcher
                queue.delegate.enqueue(obj1)
            }
            1 -> {
                val service: JobService = target as JobInfoSchedulerService
                val parameters = obj1 as JobParameters
                // false reports the job done without asking for a reschedule.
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
                    if (transport is v_2) {
                        val event: j_2 = transport.a.e(priority)
                        x_2.a().d.a(event, 1)
                    } else {
                        val tag = yg.a_2.c("ForcedSender")
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport))
                        }
                    }
                } catch (e: SQLException) {
                }
                // This is reached on success or after an SQLException. Any other exception skips
                // it and leaves waiters blocked.
                latch.countDown()
            }
            else -> {
                val messaging = target as FirebaseMessaging
                val taskSource = obj1 as h_2
                try {
                    val source: fl.a_2 = messaging.b
                    w_2.c(messaging.a)
                    source.b()
                    // The task source is completed with null on success, or with the caught
                    // exception below.
                    taskSource.b(null)
                } catch (e: Exception) {
                    taskSource.a(e)
                }
            }
        }
    }

}

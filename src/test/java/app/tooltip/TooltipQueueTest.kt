/*
 * Checks that a tooltip queue drops the requests of an activity that finishes. Two tips are queued
 * for one activity and the queue is started. The activity then finishes, and after the main looper
 * runs five seconds of due work, the queue must hold nothing and show nothing.
 */
package app.tooltip

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.dispatch2.DataModelQueue
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Tips queued for a screen the user has left are passed over, and the queue goes on to the rest. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TooltipQueueTest {

    @Test
    fun tipsOfAClosedScreenDoNotHoldUpTheQueue() {
        val left = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tips = DataModelQueue()
        tips.enqueue(TooltipRequest(100, "Your data", "Tap to see it", View(left), null, null, left))
        tips.enqueue(TooltipRequest(200, "Your bills", "Tap to pay", View(left), null, null, left))
        tips.start()
        left.finish()
        // Idles five seconds of looper time, so any work the queue posted, delayed or not, runs
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(tips.queue.queue.isEmpty() && !tips.queue.showing)
    }
}

/*
 * Exercises two retry helpers of ObservableUtils. The first test subscribes a call that throws
 * once and then succeeds, waits in real time for its result on the main looper, and checks that
 * the call ran twice. The second test swaps the computation scheduler for a TestScheduler, so that
 * retryOnRetryException's waits pass in virtual time, and counts the polls of a source that always
 * fails.
 */
package com.alsabex.selfcare.util

import android.app.Application
import android.os.Looper
import com.alsabex.selfcare.v2.sphere.view.base.exception.RetryException
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A bill payment goes through subscribeSingleNoRetry403: a failed call is tried again, and only that. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ObservableUtilsTest {

    @Test
    fun paymentThatFailsOnceIsMadeTwiceInAll() {
        val calls = AtomicInteger()
        val payment = Single.fromCallable {
            // Only the first call fails, so one retry is enough to reach "paid".
            if (calls.incrementAndGet() == 1) throw IOException("connection reset")
            "paid"
        }
        val results = mutableListOf<String>()
        ObservableUtils.subscribeSingleNoRetry403(payment, { results += it }, { results += "error" })
        // the call runs on the io scheduler and its result comes back on the main looper
        val end = System.currentTimeMillis() + 5000
        // Waits in real time because the io thread is outside the test's control; the loop stops
        // at the first result or after five seconds.
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf("paid"), results)
        assertEquals(2, calls.get())
    }

    @Test
    fun pendingOrderIsPolledAfterGrowingWaitsAndFailsAfterTenRetries() {
        val clock = TestScheduler()
        // Set before the retry chain is built, so that its delays are scheduled on the
        // TestScheduler.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            val polls = AtomicInteger()
            val order = Observable.defer { polls.incrementAndGet(); Observable.error<String>(RetryException()) }
                .retryWhen { ObservableUtils.retryOnRetryException(it) }.test()
            // Poll 1 runs at 0 s and poll 2 after 5 s; the next wait of 10 s would end at 15 s,
            // past the 14 s advanced here.
            clock.advanceTimeBy(14, TimeUnit.SECONDS) // waits of 5s, then 10s
            assertEquals(2, polls.get())
            clock.advanceTimeBy(1, TimeUnit.HOURS)
            // One first poll plus ten retries; after the tenth retry, the error passes through to
            // the subscriber.
            assertEquals(11, polls.get())
            order.assertError(RetryException::class.java)
        } finally {
            // Restores the default schedulers even when an assertion fails.
            RxJavaPlugins.reset()
        }
    }
}

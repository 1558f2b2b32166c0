/*
 * Timer task that turns the shared byte and time totals into a progress percentage and a speed,
 * reports speed after the eighth tick and ends the test at 100 percent.
 */
package com.alsabex.selfcare.core.controller.network

import logging.AppLogger
import com.alsabex.selfcare.core.controller.network.DownloadManager.DownloadSession
import java.util.TimerTask

class ProgressTimerTask(val session: DownloadSession) : TimerTask() {

    override fun run() {
        // Example: 2,097,152 bytes over 1000 ms gives 2 / 1 * 8 = 16 megabits per second and
        // progress 100 * 1000 / 8000 = 12; progress uses Long division, so 7999 ms gives 99.
        val bytesTransferred = session.state.bytesRead
        val elapsedInMillis = session.state.elapsedMillis

        // Percentage of the 8 second test duration that has elapsed
        val progress: Float = (100 * elapsedInMillis / 8000L).toFloat()
        // Megabits per second
        var networkSpeed = bytesTransferred / 1048576 * 8 / (elapsedInMillis.toFloat() / 1000)

        // If the network speed is NaN or Infinite, set it to 0
        if (java.lang.Float.isNaN(networkSpeed) || java.lang.Float.isInfinite(networkSpeed)) {
            networkSpeed = 0f
        }
        session.tick++

        if (session.tick % 5 == 0) {
            AppLogger.tag("NotifyScheduler").info("update progress : Counter : " + session.tick + "progress : " + progress + " networkSpeed : " + networkSpeed)
        }

        val counter = session.tick

        session.state.onTick()


        val listener = session.listener

        // The first eight ticks only warm up; no speed is reported before tick nine.
        if (counter > 8 && listener != null) {
            listener.onSpeedUpdate(networkSpeed)
        }

        session.speed = networkSpeed

        if (progress >= 100f) {

            // Setting cancelled makes DownloadRunnable leave its read loop; StopCallback then
            // clears the flags so its outer loop ends too.
            session.state.cancelled = true

            if (listener != null) {
                listener.onFinished(networkSpeed)
            }

            val stopCallback = session.stopCallback
            stopCallback.onFinish()
            session.cancelTimer()
        }
    }
}

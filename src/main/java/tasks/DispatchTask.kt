/*
 * Runnable whose kind decides how payload and extra are read: kind 1 opens a popup's link in the
 * main activity, and any other kind except 0 runs a Callable and passes its outcome to a future's
 * completer.
 */
package tasks

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.alsabex.api.model.account.PopupModel
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity
import com.alsabex.selfcare.v2.main.MainActivity
import java.util.Collections
import java.util.concurrent.Callable

class DispatchTask(private val payload: Any?, private val kind: Int, private val extra: Any?) : Runnable {
  override fun run() {
    when (kind) {
      0 -> {
        payload as TaskHost
        Collections.emptyList<Any>()
        throw NullPointerException()
      }
      1 -> {
        val model = payload as PopupModel
        // extra must be a MainActivity, which is used through its LegacyDashboardActivity type; a
        // popup with no link does nothing.
        val dashboardActivity: LegacyDashboardActivity = extra as MainActivity
        val link = model.link
        if (link != null) {
          dashboardActivity.openLink(link, null)
        }
      }
      else -> {
        // In the default branch, payload must be a Callable and extra a Completer; the future
        // receives either the returned value, which may be null, or the thrown exception.
        val loaderFun = payload as Callable<Any?>
        val completer = extra as CallbackToFutureAdapter.Completer<Any?>
        try {
          val value: Any? = loaderFun.call()
          // The future completes only if no value was set before.
          completer.set(value)
        } catch (e: Exception) {
          // A failing loader completes the future with its exception instead of letting it escape
          // run.
          completer.setException(e)
        }
      }
    }
  }
}

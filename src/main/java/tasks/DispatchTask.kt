package tasks

import androidx.concurrent.futures.AbstractResolvableFuture
import com.alsabex.api.model.account.PopupModel
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity
import com.alsabex.selfcare.v2.main.MainActivity
import futures.FutureHost
import java.util.Collections
import java.util.concurrent.Callable

/**
 * Runs one of three actions chosen by kind. Payload and extra are cast to the types that kind
 * expects, so a mismatch throws ClassCastException.
 */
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
        val dashboardActivity: LegacyDashboardActivity = extra as MainActivity
        val link = model.link
        // Nothing is opened when the popup has no deeplink.
        if (link != null) {
          dashboardActivity.openDeeplink(link, null)
        }
      }
      else -> {
        val loaderFun = payload as Callable<Any?>
        val completer = extra as FutureHost.FutureCompleter<Any?>
        // Any exception from the loader fails the future through the completer instead of escaping
        // run.
        try {
          val value: Any? = loaderFun.call()
          val future = (completer as FutureHost.CompleterImpl).future
          // A null result is stored as the NULL marker; the future completes only if no value was set before
          val valueToSet = value ?: AbstractResolvableFuture.NULL
          if (AbstractResolvableFuture.ATOMIC_HELPER.casValue(future, null, valueToSet)) {
            AbstractResolvableFuture.complete(future)
          }
        } catch (e: Exception) {
          (completer as FutureHost.CompleterImpl).setException(e)
        }
      }
    }
  }
}

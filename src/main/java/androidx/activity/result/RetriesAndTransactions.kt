package androidx.activity.result

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.alsabex.selfcare.util.SingleNoRetry403Transformer
import io.reactivex.Single

/** Helpers for network retries and fragment transactions. */
object RetriesAndTransactions {
    /** The call, retried up to [retries] times on any error but a 403. */
    @JvmStatic
    fun <T> withRetries(retries: Long, single: Single<T>): Single<T> = single.compose(SingleNoRetry403Transformer<T>(retries))

    /** A new transaction on [fragmentManager]. */
    @JvmStatic
    fun beginTransaction(fragmentManager: FragmentManager, owner: FragmentManager): FragmentTransaction =
        fragmentManager.beginTransaction()
}

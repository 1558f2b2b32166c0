package app.observers

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import java.util.concurrent.atomic.AtomicReference

/**
 * A single's observer that can be disposed like a subscription (so a DisposableBag can hold it):
 * the value goes to [onResult], a failure to [onError].
 */
abstract class BaseObserver : SingleObserver<Any?>, Disposable {

    private val upstream = AtomicReference<Disposable>()

    abstract fun onResult(obj: Any?)

    override fun onSubscribe(d: Disposable) {
        DisposableHelper.setOnce(upstream, d)
    }

    override fun onSuccess(t: Any?) {
        onResult(t)
    }

    override fun dispose() {
        DisposableHelper.dispose(upstream)
    }

    override fun isDisposed(): Boolean = upstream.get() === DisposableHelper.DISPOSED
}

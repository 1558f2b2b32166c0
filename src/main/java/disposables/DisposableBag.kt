package disposables

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer

/**
 * The subscriptions a screen or view model holds, disposed together when it goes away.
 */
class DisposableBag : Disposable, DisposableContainer {

    private val disposables = CompositeDisposable()

    /** Set once by [dispose]; a disposed bag disposes whatever is added to it at once. */
    @JvmField
    @Volatile
    var disposed = false

    override infix fun add(d: Disposable): Boolean = disposables.add(d)

    /** `bag += d`, as RxKotlin's plusAssign does for a CompositeDisposable. */
    operator fun plusAssign(d: Disposable) {
        disposables.add(d)
    }

    override fun remove(d: Disposable): Boolean = disposables.remove(d)

    override fun delete(d: Disposable): Boolean = disposables.delete(d)

    fun size(): Int = disposables.size()

    /** Disposes the held subscriptions and keeps the bag usable. */
    fun clear() = disposables.clear()

    override fun dispose() {
        disposed = true
        disposables.dispose()
    }

    override fun isDisposed(): Boolean = disposed
}

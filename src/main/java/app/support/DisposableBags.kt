package app.support

import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer

/** Static helpers for disposables (only the members the screens call). */
object DisposableBags {
    /** Keeps [disposable] in [bag], to be disposed with it. */
    @JvmStatic
    fun add(bag: DisposableContainer, disposable: Disposable): Boolean = bag.add(disposable)
}

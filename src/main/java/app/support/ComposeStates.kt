package app.support

import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer

/** The app's merged static helpers under this name (only the members the screens call). */
object ComposeStates {
    /** Keeps [disposable] in [bag], to be disposed with it. */
    @JvmStatic
    fun addDisposable(bag: DisposableContainer, disposable: Disposable): Boolean = bag.add(disposable)
}

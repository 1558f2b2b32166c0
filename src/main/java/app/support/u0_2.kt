package app.support

import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer

/** Static helpers under this name (only the members the screens call). */
object u0_2 {
    /** Keeps [disposable] in [bag], to be disposed with it. */
    @JvmStatic
    fun h1(bag: DisposableContainer, disposable: Disposable): Boolean = bag.add(disposable)
}

package extensions

import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer

/** Keeps [disposable] in this bag, to be disposed with it. */
infix fun DisposableContainer.addDisposable(disposable: Disposable): Boolean = add(disposable)

@JvmName("addDisposableTo")
fun addDisposable(bag: DisposableContainer, disposable: Disposable): Boolean = bag.add(disposable)

infix fun DisposableContainer.add(disposable: Disposable): Boolean = add(disposable)

operator fun DisposableContainer.plusAssign(disposable: Disposable) {
    add(disposable)
}

fun addTo(bag: DisposableContainer, disposable: Disposable): Boolean = bag.add(disposable)

fun disposedBy(bag: DisposableContainer, disposable: Disposable): Boolean = bag.add(disposable)

object RxUtils {
    @JvmStatic
    fun addDisposable(bag: DisposableContainer, disposable: Disposable): Boolean = bag.add(disposable)
}

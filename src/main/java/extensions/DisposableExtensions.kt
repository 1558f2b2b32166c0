package extensions

import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer

/** Keeps [disposable] in this bag, to be disposed with it. */
infix fun DisposableContainer.addDisposable(disposable: Disposable): Boolean = add(disposable)

/** Keeps [disposable] in this bag when there is one; false when it is null. */
@JvmName("addNullableDisposable")
infix fun DisposableContainer.addDisposable(disposable: Disposable?): Boolean = disposable != null && add(disposable)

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

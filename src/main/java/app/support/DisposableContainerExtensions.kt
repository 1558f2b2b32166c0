package app.support

import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer

/** Keeps [disposable] in this bag, to be disposed with it. */
fun DisposableContainer.h1(disposable: Disposable): Boolean = add(disposable)

package app.support

import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer

/** Keeps [disposable] in [bag], to be disposed with it. */
fun h1(bag: DisposableContainer, disposable: Disposable): Boolean = bag.add(disposable)

/** Keeps [disposable] in [bag], to be disposed with it. */
fun AddToDisposables(bag: DisposableContainer, disposable: Disposable): Boolean = bag.add(disposable)

/*
 * Turns a stream of lists into adapter updates. Each list is diffed against the adapter's current
 * items on the single-thread scheduler. The adapter then gets the new list and its change
 * notifications on the main thread, and the list is passed downstream.
 */
package com.alsabex.selfcare.v2.widgets

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.BackpressureStrategy
import java.util.Collections
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers

@Suppress("UNCHECKED_CAST")
class DiffListTransformer(adapter: RxRecyclerAdapter<*, *>) : ObservableTransformer<List<Any>, List<Any>> {
    // Each adapter types its own items; the diffed lists are handed on as they come.
    val adapter = adapter as RxRecyclerAdapter<Any, RecyclerView.ViewHolder>

    override fun apply(upstream: Observable<List<Any>>): Observable<List<Any>> {
        return upstream
                .toFlowable(BackpressureStrategy.BUFFER)
                .let { io.reactivex.internal.operators.flowable.FlowableOnBackpressureLatest(it) }
                .let { io.reactivex.internal.operators.observable.ObservableFromPublisher(it) }
                .subscribeOn(Schedulers.single())
                .concatMap {
                    // concatMap handles one list at a time, so each diff reads the items already
                    // set by the previous list's main-thread step.
                    val diffResult: DiffUtil.DiffResult? = if (adapter.items.isEmpty()) {
                        null
                    } else {
                        // Diffs against the current items with move detection. For example, [a,b]
                        // followed by [a,c] gives a removal of b and an insertion of c.
                        DiffUtil.calculateDiff(ListDiffCallback(adapter.items, it), true)
                    }

                    if (diffResult == null) {
                        // An empty adapter has nothing to diff against, so a copy of the list is
                        // stored and the whole list is redrawn.
                        Observable.just(it).observeOn(AndroidSchedulers.mainThread()).doOnNext { newList -> adapter.items = Collections.unmodifiableList(ArrayList(newList)); adapter.notifyDataSetChanged() }
                                .observeOn(Schedulers.single())
                    } else {
                        Observable.just(diffResult)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext { _ ->
                                    adapter.items = Collections.unmodifiableList(ArrayList(it))

                                    // Items are replaced before dispatching, so item counts read
                                    // during the notifications match the new list.
                                    diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
                                }
                                .observeOn(Schedulers.single())
                                .map { _ -> it }
                    }
                }
    }
}

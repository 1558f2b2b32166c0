/*
 * Runs each upstream item through a flatMap built from a NavigationAdapter wrapping RetryMapper
 * for the view model, and passes errors to retryWhen through a FunctionMapper over
 * RetryObservableMapper. Work is subscribed on the io scheduler and results are observed on the
 * Android main thread.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import com.alsabex.selfcare.core.repository.NavigationAdapter
import com.alsabex.selfcare.dashboard.telco.view.dialog.FunctionMapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@Suppress("UNCHECKED_CAST")
class RetryTransformer(val viewModel: SphereTopupViewModel) : ObservableTransformer<Any, Any> {
        /**
         * retryWhen resubscribes to the whole upstream and flatMap chain each time its returned
         * observable emits, so a retry repeats the mapping from the start.
         */
        override fun apply(upstream: Observable<Any>): Observable<Any> =
                upstream.flatMap(NavigationAdapter(RetryMapper(viewModel), 7) as Function<Any, Observable<Any>>)
                        .retryWhen(FunctionMapper(RetryObservableMapper, 6) as Function<Observable<Throwable>, Observable<Any>>)
                        // io scheduler for the work, main thread for the results
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())

}

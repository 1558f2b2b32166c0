package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import bp.n_2
import bp.t_2
import io.reactivex.functions.Function
import com.alsabex.selfcare.core.repository.NavigationAdapter
import com.alsabex.selfcare.dashboard.telco.view.dialog.FunctionMapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@Suppress("UNCHECKED_CAST")
class RetryTransformer(val viewModel: SphereTopupViewModel) : t_2<Any, Any> {
        /**
         * Retries are decided by RetryObservableMapper, and retryWhen comes after flatMap, so
         * failures inside RetryMapper also reach it.
         */
        override fun apply(upstream: n_2<Any>): n_2<Any> =
                upstream.flatMap(NavigationAdapter(RetryMapper(viewModel), 7) as Function<Any, n_2<Any>>)
                        .retryWhen(FunctionMapper(RetryObservableMapper, 6) as Function<n_2<Throwable>, n_2<Any>>)
                        // io scheduler for the work, main thread for the results
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())

}

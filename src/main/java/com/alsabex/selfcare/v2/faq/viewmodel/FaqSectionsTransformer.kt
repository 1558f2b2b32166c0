/*
 * Turns one QuiltApi.Resource into a list of FaqInfo: it flattens the resource into items with
 * FaqConstant.flatSections, maps each using the view model, collects them, then reshapes the list
 * with FaqConstant.collectSections.
 */
package com.alsabex.selfcare.v2.faq.viewmodel

import io.reactivex.SingleTransformer
import io.reactivex.Single
import io.reactivex.SingleSource

class FaqSectionsTransformer constructor(private val viewModel: FaqViewModel): SingleTransformer<QuiltApi.Resource, List<FaqInfo>> {

    override fun apply(upstream: Single<QuiltApi.Resource>): SingleSource<List<FaqInfo>> =
        upstream
            .toObservable()
            .flatMapIterable (FaqConstant.flatSections)
            .map (FaqConstant.mapSections(viewModel))
            .toList ()
            .map (FaqConstant.collectSections)

}

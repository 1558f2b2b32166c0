package com.alsabex.selfcare.v2.faq.viewmodel

import bp.a0_2
import bp.w_2
import bp.z_2

class FaqSectionsTransformer constructor(private val viewModel: FaqViewModel): a0_2<QuiltApi.Resource, List<FaqInfo>> {

    /**
     * Each section is mapped with the view model, gathered by toList, then merged by
     * collectSections into one list.
     */
    override fun apply(upstream: w_2<QuiltApi.Resource>): z_2<List<FaqInfo>> =
        upstream
            .toObservable()
            .flatMapIterable (FaqConstant.flatSections)
            .map (FaqConstant.mapSections(viewModel))
            .toList ()
            .map (FaqConstant.collectSections)

}

/*
 * Ends a failed checkout: it clears the stored top-up id, logs the message and reports
 * Result(false) to the view.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import logging.AppLogger

class CheckoutErrorHandler(private val model: SpherePassportRebuyViewModel) : (Any) -> Any {

    override fun invoke(t: Any): Any {

        (t as Throwable).let{
            model.rebuyStore.setSphereLastTopupId(null)

            AppLogger.logError(it.message)
            model.onDataLoaded(SpherePassportRebuyViewModel.ViewState.Result(false))
        }
        return Unit
    }
}

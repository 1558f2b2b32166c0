/*
 * Ends a polled checkout by clearing the stored top-up id. SUCCESS reports Result(true). Any other
 * status is logged as "Order Failed" and reported as Result(false), and the poll only lets FAILED
 * through.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import logging.AppLogger

class CheckoutSuccessHandler(private val model: SpherePassportRebuyViewModel) : (Any) -> Any{
    override fun invoke(t: Any): Any {

        (t as SphereOrder).let {
            model.rebuyStore.setSphereLastTopupId(null)

            if(it.status == SphereOrder.Status.SUCCESS){
                model.onDataLoaded(SpherePassportRebuyViewModel.ViewState.Result(true))
            }else{
                val exception = Throwable("Order Failed")

                model.rebuyStore.setSphereLastTopupId(null)
                exception.let { AppLogger.logError(it.message) }

                model.onDataLoaded(SpherePassportRebuyViewModel.ViewState.Result(false))
            }
        }
        return Unit
    }
}

/*
 * Turns change-plan actions into repository requests and publishes each outcome as a state event.
 * performAction casts the action to ChangePlanAction and, per subtype, calls fetchData or
 * fetchResult, which are reached by delegation to the injected repository. It then subscribes to
 * the returned stream and adds the subscription to disposables. A Result.Ok is posted as a
 * ChangePlanState carrying the response, while any other result and any stream error go to
 * postError.
 */
package com.alsabex.selfcare.v2.changeplan.viewmodel

import maintenance.MaintenanceRepository
import maintenance.MaintenanceRepository.Result
import quilt.response.SanitizedQuiltResponse
import extensions.plusAssign
import app.viewmodel2.ActionViewModel

class ChangePlanViewModel(
        private val repository: MaintenanceRepository
) : ActionViewModel(), MaintenanceRepository by repository {
    override fun performAction(action: Any?) {
        // The unchecked cast throws ClassCastException for any action that is not a
        // ChangePlanAction, including null.
        when (val changePlanAction = action as ChangePlanAction) {
            is ChangePlanAction.PlanListRequestedEvent -> {
                // Requests the "plan-upgrade" content, and the subscription is kept in disposables
                // rather than dropped.
                disposables += fetchData("plan-upgrade", true)
                        .subscribe({ result ->
                            when (result) {
                                is Result.Ok -> {
                                    postData(ChangePlanState.PlanListLoadedEvent(
                                            quiltResponse = result.response
                                    ))
                                }

                                else -> {
                                    // Non-Ok results carry no throwable, so one is built from the
                                    // result's string form to follow the same postError path as
                                    // stream failures.
                                    val throwable = Throwable(result.toString())
                                    postError(throwable)
                                }
                            }
                        }, {
                    postError(it)
                })
            }

            is ChangePlanAction.PlanSelectedEvent -> {
                val planId = changePlanAction.planId
                val promotionId = changePlanAction.promotionId

                // Both ids travel as a map in the fourth argument, with an empty map passed as the
                // third.
                val params = mapOf(
                        "plan_id" to planId,
                        "promotion_id" to promotionId
                )

                disposables += fetchResult("plan-upgrade-details", true, mapOf(), params)
                        .subscribe({ result ->
                            when (result) {
                                is Result.Ok -> {
                                    postData(ChangePlanState.PlanDetailsLoadedEvent(
                                            quiltResponse = result.response
                                    ))
                                }

                                else -> {
                                    val throwable = Throwable(result.toString())
                                    postError(throwable)
                                }
                            }
                        }, {
                    postError(it)
                })
            }
        }
    }

    sealed class ChangePlanAction {
        object PlanListRequestedEvent : ChangePlanAction()

        class PlanSelectedEvent(val planId: String, val promotionId: String) : ChangePlanAction()
    }

    sealed class ChangePlanState {
        class PlanListLoadedEvent(val quiltResponse: SanitizedQuiltResponse) : ChangePlanState()

        class PlanDetailsLoadedEvent(val quiltResponse: SanitizedQuiltResponse) : ChangePlanState()
    }
}

/*
 * A single observer whose type code decides how target, argument and each value are cast and
 * handled. Code 0 lays out the speed test card for a SpeedTestChoice, code 1 turns a payment sheet
 * event into a screen transition, and any other code ends a 3DS challenge as a timeout. Case 0
 * also reads the speed test state, while ViewStateObserver reads the choice. Both compute
 * idleResultView from the same two values, so whichever fires last leaves the same result. A value
 * of the wrong type throws at its cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.selfcare.v2.reportnetworkissues.view

import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.lifecycle.Observer
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.stripe.android.callPrivate
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.PaymentSheetContract
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.stripe3ds2.transaction.ChallengeResult
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.stripe3ds2.views.ChallengeViewArgs
import kotlin.jvm.internal.Ref

// Observer shared by several screens; [type] selects which screen the change is for.
class SpeedTestObserver(val target: Any, val type: Int, val argument: Any) : Observer<Any> {

    override fun onChanged(t: Any?) {

        when(type) {

            0 -> {

                (target as NetworkDiagnosisFragment).let { fragment ->

                    (argument as ReportNetworkIssuesViewModel).let { model ->

                        (t as ReportNetworkIssuesViewModel.SpeedTestChoice).let {

                            // Only Declined hides the whole content; every other choice keeps it
                            // shown.
                            fragment.speedTestViewBinding.speedTestContent.isGone = it is  ReportNetworkIssuesViewModel.SpeedTestChoice.Declined

                            // Undecided shows the pretest title and Accepted the testing title.
                            // Completed, Declined or any other choice shows the post title.
                            fragment.speedTestViewBinding.speedTestTitle.text = fragment.viewModel.run {
                                fragment.getString(
                                    when (it) {
                                        is ReportNetworkIssuesViewModel.SpeedTestChoice.Undecided -> R.string.network_diagnosis_speed_test_title_pretest
                                        is ReportNetworkIssuesViewModel.SpeedTestChoice.Accepted -> R.string.network_diagnosis_speed_test_title_testing
                                        else -> R.string.network_diagnosis_speed_test_title_post
                                    }
                                )
                            }

                            // && binds tighter than ||, so this means Completed, or Accepted while
                            // the test is Running. Accepted with any other state, or with a null
                            // state, keeps the info visible.
                            fragment.speedTestViewBinding.speedTestInfo.isGone = it is  ReportNetworkIssuesViewModel.SpeedTestChoice.Completed
                                            || it is ReportNetworkIssuesViewModel.SpeedTestChoice.Accepted
                                            && model.speedTestState.value is ReportNetworkIssuesViewModel.SpeedTestState.Running

                            // These four visibility lines give each choice its panels. Undecided
                            // shows pretest and pending, and Accepted shows results and pending.
                            // Completed shows results and completed, and Declined shows none of
                            // them.
                            fragment.speedTestViewBinding.pretestView.isGone = it !is  ReportNetworkIssuesViewModel.SpeedTestChoice.Undecided

                            fragment.speedTestViewBinding.resultsView.isGone = it !is ReportNetworkIssuesViewModel.SpeedTestChoice.Accepted && it !is ReportNetworkIssuesViewModel.SpeedTestChoice.Completed

                            fragment.speedTestViewBinding.completedView.isGone = it !is ReportNetworkIssuesViewModel.SpeedTestChoice.Completed

                            fragment.speedTestViewBinding.pendingView.isGone = it !is ReportNetworkIssuesViewModel.SpeedTestChoice.Undecided && it !is ReportNetworkIssuesViewModel.SpeedTestChoice.Accepted

                            // The view is visible only when the choice is Completed and the state
                            // is Idle; a null state counts as not Idle, so the view stays hidden.
                            fragment.speedTestViewBinding.idleResultView.isGone = it !is ReportNetworkIssuesViewModel.SpeedTestChoice.Completed || model.speedTestState.value !is ReportNetworkIssuesViewModel.SpeedTestState.Idle

                        }

                    }
                }
            }

            // argument carries the payment sheet arguments, and a null event does nothing.
            // Otherwise error messages are cleared first. A transition is applied only when
            // getContentIfNotHandled returns a target, passing the arguments and the target's
            // fragment config to the private onTransitionTarget.
            1 -> {

                (target as PaymentSheetActivity).let { activity ->

                    (argument as PaymentSheetContract.Args).let {

                        (t as BaseSheetViewModel.Event<*>?)?.let { event ->
                            activity.clearErrorMessages()
                            (event.getContentIfNotHandled() as PaymentSheetViewModel.TransitionTarget?)?.let { transition ->
                                callPrivate(PaymentSheetActivity::class.java, activity, "onTransitionTarget", transition, bundleOf(
                                    PaymentSheetActivity.EXTRA_STARTER_ARGS to it, PaymentSheetActivity.EXTRA_FRAGMENT_CONFIG to transition.fragmentConfig))
                            }
                        }

                    }
                }
            }

            else -> {

                (target as ChallengeActivity).let { activity ->

                    (argument as Ref.ObjectRef<*>).let {

                        // Only true acts; false or null is ignored. The challenge then finishes as
                        // a Timeout built from the String held in the ObjectRef and from the view
                        // args read through the private getViewArgs.
                        if (t as Boolean? == true) {
                            val args = callPrivate(ChallengeActivity::class.java, activity, "getViewArgs") as ChallengeViewArgs
                            activity.viewModel.onFinish(ChallengeResult.Timeout(it.element as String, args.cresData.uiType, args.intentData))
                        }

                    }
                }
            }

        }
    }
}

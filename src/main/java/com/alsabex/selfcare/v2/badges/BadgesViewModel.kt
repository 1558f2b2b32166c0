/*
 * Runs the badges screen. Each BadgesAction passed to handleAction starts an Rx request: refresh
 * loads the loyalty page widgets, redeem claims a benefit for a challenge, and a quest-button tap
 * verifies the quest while sending a tap analytics event built from the user's profile. Refresh
 * and redeem outcomes become BadgesState values in state, and tap outcomes become BadgesEffect
 * values in effects. The refresh flags, the disposables container and the onDataLoaded and onError
 * helpers come from BaseViewModel, and pull-to-refresh leads back into handleAction.
 */
package com.alsabex.selfcare.v2.badges

import androidx.lifecycle.MutableLiveData
import app.analytics2.AppDetails
import app.analytics2.ClickstreamV2Info
import app.analytics2.DeviceDetails
import app.analytics2.InstrumentationPayload
import app.analytics2.InstrumentationRecord
import app.analytics2.UserDetails
import app.analytics2.Value
import app.api.ClickstreamRepository
import app.api.LoyaltyApi
import app.profile.model.ProfileDetails
import app.profile.model.ProfileHeader
import app.profile.model.ProfileSession
import app.rewards.ClaimRequest
import app.rewards.ClaimResponse
import app.rewards.VerifyRequest
import com.alsabex.selfcare.noncircles.ui.multiwidget.api.MultiWidgetApi
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.LoyaltyProgress
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget.AbsWidget
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.ObservableIoRetryTransformer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BadgesViewModel(
        private val multiWidgetApi: MultiWidgetApi,
        private val loyaltyRepository: LoyaltyApi,
        private val clickstreamApi: ClickstreamRepository,
        private val userConfig: ProfileDetails,
        private val sessionProvider: ProfileHeader,
        private val userProfile: ProfileSession
): BaseViewModel<BadgesViewModel.BadgesState>() {

    /**
     * Loaded pairs the redeemed challenge with its claim response. Failed comes only from a failed
     * claim, because refresh errors go to onError instead.
     */
    sealed class BadgesState {
        class WidgetsLoaded(val widgets: List<AbsWidget>) : BadgesState()
        class Loaded(
                val challenge: LoyaltyProgress.Data,
                val response: ClaimResponse
        ) : BadgesState()
        class Failed(val error: Throwable) : BadgesState()
    }

    /**
     * Inputs for handleAction. TapQuestButton carries the quest id and two titles, which are used
     * only to build the analytics event.
     */
    sealed class BadgesAction {
        object RefreshAction : BadgesAction()
        class RedeemBenefit(
                val challenge: LoyaltyProgress.Data,
                val benefitId: String
        ) : BadgesAction()
        class TapQuestButton(
                val id: String,
                val title: String,
                val cTitle: String
        ) : BadgesAction()
    }

    /**
     * One-off outcomes of a quest tap. ShowFailure defaults to not retryable, but both uses here
     * pass true.
     */
    sealed class BadgesEffect {
        object ShowSuccess : BadgesEffect()
        class ShowFailure(val retryable: Boolean = false) : BadgesEffect()
        object NoEffect : BadgesEffect()
    }

    /**
     * state holds loaded data and is what getData returns, while effects holds only the outcomes
     * of the quest-tap branch.
     */
    val state = MutableLiveData<BadgesState>()
    override fun getData() = state
    val effects = MutableLiveData<BadgesEffect>()

    /**
     * Pull-to-refresh takes the same path as an explicit RefreshAction.
     */
    override fun onRefreshData() {
        handleAction(BadgesAction.RefreshAction)
    }

    fun handleAction(action: BadgesAction) {
        // Set for every action. Only the quest-tap branch clears isPullRefreshing itself; the
        // other branches pass their result to onDataLoaded or onError.
        setRefreshing(true)
        when (action) {
            is BadgesAction.RefreshAction -> {
                multiWidgetApi.fetchLoyaltyPage()
                        .compose(ObservableIoRetryTransformer(0L))
                        .subscribe({
                            onDataLoaded(BadgesState.WidgetsLoaded(it.widgets))
                        }, {
                            onError(it)
                        })
                        .let(disposables::add)
            }
            is BadgesAction.RedeemBenefit -> {
                val redeemData = loyaltyRepository
                        .claimLoyaltyChallenge(
                                ClaimRequest(
                                        action.benefitId,
                                        action.challenge.challengeId
                                )
                        )
                        .compose(ObservableIoRetryTransformer(0L))
                redeemData.subscribe({
                    onDataLoaded(BadgesState.Loaded(action.challenge, it))
                }, {
                    // A failed claim is delivered through onDataLoaded as a Failed state, not
                    // through onError, so observers of state receive it like any other result.
                    onDataLoaded(BadgesState.Failed(it))
                })
                        .let(disposables::add)
            }
            is BadgesAction.TapQuestButton -> {

                // Event properties for the tap: the button name comes from title, the challenge
                // name from cTitle, and the quest UUID from id.
                val properties = mapOf(
                        "Item Name" to "Button",
                        "Owner" to "CX",
                        "Button Name" to action.title,
                        "Item Location" to "Quest challenge description pop up",
                        "Quest Challenge Name" to action.cTitle,
                        "Quest UUID" to action.id
                )

                val clickstream = ClickstreamV2Info(
                        event = mapOf("name" to "Tap", "properties" to properties)
                )

                // On error, verification is subscribed again up to two more times before the
                // failure reaches the zip.
                val request = loyaltyRepository
                        .verifyLoyalty(
                                VerifyRequest(action.id)
                        )
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .retry(2)


                // Builds one record from profile fields: the email goes into DeviceDetails, and
                // postcode, phone and city go into AppDetails with a fixed "production" value. It
                // is sent under "au" and retried up to two more times like the verify call.
                val instrumentation =
                        clickstreamApi
                                .sendInstrumentation(
                                        "au",
                                        InstrumentationPayload(
                                                listOf(
                                                        InstrumentationRecord(
                                                                Value(
                                                                        DeviceDetails(
                                                                                userConfig.email
                                                                        ),
                                                                        UserDetails(
                                                                                sessionProvider.avatarUrl,
                                                                                "",
                                                                                userProfile.userId
                                                                        ),
                                                                        AppDetails(
                                                                                userConfig.postcode,
                                                                                userConfig.phone,
                                                                                userConfig.city,
                                                                                "production"
                                                                        ),
                                                                        listOf(clickstream)
                                                                )
                                                        )
                                                )
                                        )
                                )
                                .subscribeOn(Schedulers.io())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .retry(2)

                // Waits for both calls and yields true only if both responses are successful. If
                // either call still errors after its retries, the error handler runs instead.
                Single.zip(request, instrumentation) { verifiedResponse, clickstreamResponse ->
                    verifiedResponse.isSuccessful && clickstreamResponse.isSuccessful
                }
                    .doOnSubscribe {
                        // ShowSuccess is posted as soon as the pair is subscribed, before either
                        // call returns; the outcome below then overwrites it.
                        effects.value = BadgesEffect.ShowSuccess
                    }
                    .subscribe({
                        // Cleared on both outcomes, because this branch never passes through
                        // onDataLoaded or onError.
                        isPullRefreshing.value = false
                        // When both calls succeed, the effect becomes NoEffect; any failed
                        // response becomes a retryable ShowFailure.
                        if (it) {
                            effects.value = BadgesEffect.NoEffect
                        } else {
                            effects.value = BadgesEffect.ShowFailure(/* retryable */ true)
                        }
                    }, {
                        isPullRefreshing.value = false
                        effects.value = BadgesEffect.ShowFailure(/* retryable */ true)
                    })
                    .let(disposables::add)
            }
        }
    }
}

/*
 * Loads an NPS survey from the repository into LiveData, collects the user's answers, and on
 * submit either marks unanswered cards with error cards or posts the answers back. A survey id
 * must first be set by loadNpsData or requestStatus; until then postSurveyState and submitSurvey
 * send nothing. Pop-up and submit events reach the view through PublishSubjects, and onCleared
 * completes them and clears the held subscriptions.
 */
package com.alsabex.selfcare.v2.nps.viewmodel

import app.support.DisposableBags
import androidx.activity.result.RetriesAndTransactions
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.util.SingleIoRetryTransformer
import com.alsabex.selfcare.v2.nps.network.SurveyState
import com.alsabex.selfcare.v2.nps.repo.NpsRepo
import com.alsabex.selfcare.v2.nps.view.component.CardType
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.view.fragment.NpsStartDialog
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.subjects.PublishSubject
import logging.AppLogger
import okhttp3.ResponseBody
import retrofit2.Response
import survey.model.SurveyError
import survey.model.SurveyHolder
import app.nps.card.ErrorMessageCard
import app.nps.card.RadioCard
import app.nps.card.TextInputCard
import survey2.ResponsesItem
import survey2.UserResponseData
import survey2.ValuesItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable

class NpsViewModel(private val repository: NpsRepo) : ViewModel(), LifecycleObserver {

    /**
     * Set by loadNpsData and read by postSurveyState and submitSurvey, which skip their network
     * calls while it is null.
     */
    private var surveyId: String? = null
    private val disposables = CompositeDisposable()
    /**
     * Keyed by the card placeholder, so a second answer for the same placeholder replaces the
     * first, and the map's values are the whole submitted payload.
     */
    val answerGroups = mutableMapOf<String?, ResponsesItem>()

    val npsData = MutableLiveData<SurveyHolder>()

    /** The survey's offer (its start pop-up and version), posted once for each [requestStatus]. */
    val status = MutableLiveData<Status>()

    /**
     * value carries the survey's maxSupportedVersion.
     */
    class Status(val popup: PopUpSection, val value: Int)


    //Pop-up triggers
    val popUpSectionSubject = PublishSubject.create<PopUpSection>()
    val unfinishedPopUpSubject = PublishSubject.create<Boolean>()
    val dismissPopUpSubject = PublishSubject.create<Boolean>()
    val startPopUpSubject = PublishSubject.create<Boolean>()
    val submitLoadingSubject = PublishSubject.create<Boolean>()
    val submitResultSubject = PublishSubject.create<Pair<Boolean, PopUpSection?>>()
    val endPopUpSubject = PublishSubject.create<Boolean>()

    //Pop-up overlay
    val startSurveyStateSubject = PublishSubject.create<NpsStartDialog.StartSurveyState>()

    /**
     * Same load, but a successful result also posts a Status.
     */
    fun requestStatus(surveyId: String) = loadNpsData(surveyId, true)

    /**
     * Results are posted with postValue, so the callback may run off the main thread. A failure
     * emits FAILED whether or not offer is set.
     */
    fun loadNpsData(surveyId: String, offer: Boolean = false) {
        this.surveyId = surveyId

        val single = repository.getNpsSurvey(surveyId)
        val d = single.subscribe({
            npsData.postValue(it)
            if (offer) status.postValue(Status(it.startPopup, it.maxSupportedVersion))
        }, {
            AppLogger.error(it.toString())
            startSurveyStateSubject.onNext(NpsStartDialog.StartSurveyState.FAILED)
        })
        DisposableBags.add(disposables, d)
    }

    /**
     * Cancelling the start pop-up ends the start flow; dismissing the unfinished pop-up asks the
     * view to close.
     */
    fun onPopUpDismissed(type: CardType) {
        if (type == CardType.POP_UP_START) {
            startSurveyStateSubject.onNext(NpsStartDialog.StartSurveyState.CANCELLED)
        }
        if (type == CardType.POP_UP_UNFINISHED) {
            dismissPopUpSubject.onNext(true)
        }
    }

    /**
     * Completing the subjects ends their subscribers' streams before the pending subscriptions are
     * cleared.
     */
    override fun onCleared() {
        popUpSectionSubject.onComplete()
        unfinishedPopUpSubject.onComplete()
        endPopUpSubject.onComplete()
        dismissPopUpSubject.onComplete()
        startPopUpSubject.onComplete()
        submitLoadingSubject.onComplete()
        submitResultSubject.onComplete()
        endPopUpSubject.onComplete()
        startSurveyStateSubject.onComplete()
        disposables.clear()
        super.onCleared()
    }

    /**
     * The value is stored under placeholder, and id only goes into the ValuesItem.
     */
    fun addAnswerGroup(id: String?, placeholder: String?, value: String?) {

        val answerGroup = ResponsesItem(listOf(ValuesItem(id, value)), placeholder)
        answerGroups[placeholder] = answerGroup
    }

    /**
     * The end pop-up emits both an end event and a dismiss event.
     */
    fun showPopUp(type: CardType) {

        if (type == CardType.POP_UP_START) {
            startPopUpSubject.onNext(true)
        }
        if (type == CardType.POP_UP_UNFINISHED) {
            unfinishedPopUpSubject.onNext(true)
        }
        if (type == CardType.POP_UP_END) {
            endPopUpSubject.onNext(true)
            dismissPopUpSubject.onNext(true)
        }
    }

    /**
     * Reports a survey state and only logs the response body or the error; nothing reaches the UI.
     */
    fun postSurveyState(state: String) {
        surveyId?.let { id ->
            val d = repository.api.performSurveyAction(id, state)
                .compose(SingleIoRetryTransformer<Response<ResponseBody>>(0L))
                .subscribe(
                    { res -> AppLogger.debug(res.body()?.string()) },
                    { err -> AppLogger.exception(err) }
                )

            DisposableBags.add(disposables, d)
        }
    }

    /**
     * Validation runs on the current npsData before anything is sent; section is returned through
     * submitResultSubject only on success.
     */
    fun submitSurvey(section: PopUpSection?) {

        val npsSurvey = npsData.value
        val surveyList = npsSurvey?.surveyList ?: listOf()

        // Error cards from an earlier attempt are dropped first, so repeated submits do not stack
        // errors.
        val filteredSurveyList = surveyList.filter { it.cardType != CardType.ERROR }.toMutableList()

        val errorMap = mutableMapOf<String, SurveyError>()
        // map is used only for its side effect. Radio cards are keyed by placeholder and text
        // areas by defaultValue; cards sharing a key keep the last one.
        surveyList.filter { it.cardType == CardType.TEXT_AREA || it.cardType == CardType.RADIO }
            .map { card ->

                if (card.cardType == CardType.RADIO) {
                    val c = card as RadioCard
                    errorMap[c.placeholder] = SurveyError(c.placeholder, c.footer, c.otherEnabled)
                }
                if (card.cardType == CardType.TEXT_AREA) {
                    val c = card as TextInputCard
                    errorMap[c.defaultValue] = SurveyError(c.defaultValue, c.footer, c.multiline)
                }

            }


        errorMap.values.forEach { error ->

            if (error.dismissable) {
                val answer = answerGroups[error.id]

                // A missing answer or any blank value counts as unanswered.
                if (answer == null || answer.values.any { it.value.isNullOrBlank() }) {

                    val defaultCardAfterIndex = ErrorMessageCard(error.errorMessage)

                    // Place the error right below the card it belongs to
                    val target = filteredSurveyList.find {
                        (it as? RadioCard)?.placeholder == error.id ||
                            (it as? TextInputCard)?.defaultValue == error.id
                    }
                    // If no card matches, indexOf gives -1 and the error goes to position 0. For a
                    // target at index 2, the error is inserted at 3.
                    val index = filteredSurveyList.indexOf(target)
                    filteredSurveyList.add(index + 1, defaultCardAfterIndex)
                }
            }

        }

        // The list is replaced on the same holder object, which is then posted again so the view
        // redraws with the error cards.
        npsSurvey?.surveyList = ArrayList(filteredSurveyList)

        npsSurvey?.let {
            npsData.postValue(it)
        }

        // When npsData is null this is null, not true, so the submit still goes ahead.
        val hasErrors = npsSurvey?.surveyList?.any { it.cardType == CardType.ERROR }

        if (hasErrors == true) {
            return
        }


        val finalList = answerGroups.mapNotNull { it.value }

        // Each submit gets a new random identifier from bk.Uuids.
        val responseData =
            UserResponseData(finalList, bk.Uuids.random().toString())

        surveyId?.let { id ->
            val state = SurveyState.SUBMIT.state
            val single = repository.api.performSurveyActionWithParams(id, state, responseData)
            val subscribedOn = single.subscribeOn(Schedulers.io())
            // The request runs on the io scheduler, and its result is handled on the Android main
            // thread.
            val observedOn = SingleObserveOn(subscribedOn, AndroidSchedulers.mainThread())
            val delayed = RetriesAndTransactions.withRetries(2L, observedOn)
            // Loading becomes true when the chain is subscribed, before the request is made.
            val withLoading = io.reactivex.internal.operators.single.SingleDoOnSubscribe(delayed) {
                submitLoadingSubject.onNext(true)
            }
            // Both outcomes clear the loading flag before reporting the result, so the view never
            // stays in the loading state.
            val observer = ConsumerSingleObserver<Response<ResponseBody>>(
                {
                    submitLoadingSubject.onNext(false)
                    submitResultSubject.onNext(Pair(true, section))
                }, {
                    AppLogger.exception(it)
                    submitLoadingSubject.onNext(false)
                    submitResultSubject.onNext(Pair(false, null))
                })
            withLoading.subscribe(observer)

            // The observer is itself the Disposable, so clearing the bag also cancels a submit
            // that is still in flight.
            DisposableBags.add(disposables, observer)
        }

    }
}

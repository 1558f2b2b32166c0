/*
 * Holds the usage-logs form state and sends the request. The view sets the date and type LiveData
 * fields, and updateSubmitState derives canSubmit from them. sendEmail builds a request from their
 * current values, calls the API off the main thread, and shows a loading state during the call. It
 * reports the result through the subjects.
 */
package com.alsabex.selfcare.v2.usagelogs.viewmodel

import android.view.View
import androidx.activity.result.RetriesAndTransactions
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import com.alsabex.selfcare.v2.usagelogs.model.UsageLogsRequest
import app.usagelogs.api.ResultMapper
import app.usagelogs.api.UsageLogsApiHolder
import disposables.DisposableBag
import extensions.plusAssign
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Locale
import io.reactivex.schedulers.Schedulers

class UsageLogsViewModel(private val repository: UsageLogsApiHolder) : ViewModel() {

    private val disposables = DisposableBag()

    val usageType = MutableLiveData<UsageLogsRequest.UsageType>()
    val startDate = MutableLiveData<Long>()
    val endDate = MutableLiveData<Long>()
    val canSubmit = MutableLiveData<Boolean>(false)
    val visibility = MutableLiveData<Int>(View.INVISIBLE)

    val successSubject = PublishSubject.create<Boolean>()
    val errorSubject = PublishSubject.create<Throwable>()
    val loadingState = PublishSubject.create<Boolean>()
    val dismissSignal = PublishSubject.create<Boolean>()

    companion object {
        // Null gives an empty string; otherwise the millis are formatted as day, short month and
        // four-digit year in the default locale and time zone.
        fun formatDate(millis: Long?): String = millis?.let {
            SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(it)
        } ?: ""
    }

    fun updateSubmitState() {
        val dateIsSelected = startDate.value != null && endDate.value != null
        // postValue applies the result later on the main thread, and no observer here triggers it,
        // so callers must run this after changing any input.
        canSubmit.postValue(dateIsSelected && usageType.value != null)
    }

    /**
     * Completing the subjects ends their streams for any subscribers still attached.
     */
    override fun onCleared() {
        successSubject.onComplete()
        errorSubject.onComplete()
        loadingState.onComplete()
        dismissSignal.onComplete()
        super.onCleared()
    }

    /**
     * The type is sent as the lowercase enum name, e.g. DATA becomes data, and unset dates fall
     * back to 0L.
     */
    private fun buildRequest(): UsageLogsRequest = UsageLogsRequest(
        startDate = startDate.value ?: 0L,
        endDate = endDate.value ?: 0L,
        usageType = usageType.value.toString().lowercase(Locale.ROOT)
    )

    fun sendEmail() {
        val single = repository.api.fetchUsageLogs(buildRequest())
            .map(ResultMapper(0))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // The subscription is kept in the bag. visibility becomes VISIBLE on subscribe and returns
        // to INVISIBLE once the call succeeds, fails or is disposed.
        disposables += RetriesAndTransactions.withRetries(0L, single)
            .doOnSubscribe {
                visibility.postValue(View.VISIBLE)
            }
            .doFinally {
                loadingState.onNext(false)
                visibility.postValue(View.INVISIBLE)
            }
            .subscribe(
                { successSubject.onNext(true) },
                { errorSubject.onNext(it) }
            )
    }

}

/*
 * Loads one support ticket's chat history from the repository and exposes the outcome through two
 * LiveData fields: the history on success, or fetchFailed set to true on error. Each subscription
 * is held in the bag and disposed when the ViewModel is cleared, so no callback reaches the
 * LiveData after that.
 */
package com.alsabex.selfcare.faq.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.quilt.repo.SwitchingLambdaAdapter
import com.alsabex.selfcare.core.repository.ZendeskTicketHistoryRepository
import com.alsabex.selfcare.dashboard.telco.viewmodel.DialogConstantConsumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver
import disposables.DisposableBag
import app.support.model.ZendeskTicketChatHistory

class ZendeskTicketChatHistoryViewModel(val repository: ZendeskTicketHistoryRepository) : ViewModel() {
    val disposables = DisposableBag()
    val chatHistory = MutableLiveData<ZendeskTicketChatHistory>()
    val fetchFailed = MutableLiveData<Boolean>()

    fun fetchTicketsChatHistory(ticketID: String) {
        val maybe =  repository.getZendeskTicketChatHistory(ticketID)
        val onSuccess = SwitchingLambdaAdapter({ history ->
            chatHistory.value = history as ZendeskTicketChatHistory
        }, 1)
        val onError = DialogConstantConsumer({ throwable ->
            fetchFailed.value = true
            (throwable as Throwable).printStackTrace()
        }, 1)

        // With the empty completion action, a Maybe that completes without a value changes neither
        // field; both callbacks use setValue, which LiveData allows only on the main thread.
        val maybeObserver = MaybeCallbackObserver<ZendeskTicketChatHistory>(onSuccess, onError, Functions.EMPTY_ACTION)
        maybe.subscribe(maybeObserver)
        // Each call adds another subscription without disposing earlier ones, so overlapping
        // fetches each deliver their own result.
        disposables.add(maybeObserver)
    }

    public override fun onCleared() {
        disposables.dispose()
    }
}

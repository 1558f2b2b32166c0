/*
 * Backs the referrals screens: it sends the referral message to picked contacts, loads the user's
 * referrals and the referral menu list, and routes menu taps to the ContactLoader navigator. Each
 * request is an Rx subscription whose results land in MutableLiveData fields the screen observes,
 * and failures also raise a generic error dialog. Subscriptions are held in two
 * CompositeDisposables, both disposed in onCleared, so no callback writes LiveData after the
 * ViewModel is gone.
 */
package com.alsabex.selfcare.ui.referrals

import actions.BroadcastContactsAction
import android.app.Application
import androidx.activity.result.RetriesAndTransactions
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.network.referrals.ReferralsRepository
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.alsabex.selfcare.ui.dialog.DialogHelper
import com.alsabex.selfcare.v2.referrals.ReferralsMenuItem
import dd.ContactLoader
import app.referral.model.MyReferralsResponse
import referral.ReferralSummary
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import app.broadcast.BroadcastContactResponse
import app.broadcast.ContactList

class ReferralsViewModel(
        private val repository: ReferralsRepository,
        private val application: Application,
        val navigator: ContactLoader
) : ViewModel(), LifecycleObserver {

    val referralRepository get() = repository

    private val disposables = CompositeDisposable()

    /**
     * Holds only getMyReferrals subscriptions, while disposables takes the broadcast and list
     * requests.
     */
    private val referralDisposables = CompositeDisposable()
    // Contacts
    val contactsResult = MutableLiveData<BroadcastContactResponse>()
    val isLoading = MutableLiveData<Boolean>(false)
    /**
     * Null until the first broadcast starts, then true while it runs and false once it ends either
     * way.
     */
    val isBroadcasting = MutableLiveData<Boolean?>()
    val broadcastFailed = MutableLiveData<Boolean>(false)
    val myReferrals = MutableLiveData<MyReferralsResponse>()
    val referralList = MutableLiveData<List<ReferralsMenuItem>>()
    val actionEvent = MutableLiveData<Action>()
    val summary = MutableLiveData<ReferralSummary.ReferralReward>()
    val errorCode = MutableLiveData<Int>()
    val errorMessage = MutableLiveData<String?>()
    val status = MutableLiveData<ReferralSummary.ReferralCodeSummary>()

    // Contacts
    fun broadcastContacts(contactList: ContactList) {
        // No schedulers are applied here, so the repository Single decides the threads. On error
        // broadcastFailed is set true, and nothing in this class sets it back to false.
        disposables.add(
                repository.broadcastContacts(contactList)
                        .doOnSubscribe { isBroadcasting.value = true }
                        .subscribe({
                            isBroadcasting.value = false
                            contactsResult.value = it
                        }
                        ) {
                            isBroadcasting.value = false
                            broadcastFailed.value = true
                            DialogHelper.showErrorDialog(application, application.getString(R.string.dialog_error_message_unknown))
                        }
        )
    }


    /** Sends the referral SMS to the picked contacts' phone numbers. */
    fun broadcast(contacts: List<ContactViewable>) = broadcastContacts(ContactList(contacts.map { it.phoneNumber }))

    fun broadcastContacts(action: BroadcastContactsAction) = broadcastContacts(ContactList(action.contacts))

    /**
     * The share menu: the share is tracked and the last broadcast result handed on again, so the
     * screen opens its share sheet.
     */
    fun getRefer() {
        navigator.onShare()
        // Setting the same value again makes LiveData notify active observers once more, so the
        // last broadcast result, or null, is delivered anew.
        contactsResult.value = contactsResult.value
    }

    fun getMyReferrals() {
        // Work subscribes on io and results come back on the main thread, which setValue needs.
        // doOnSubscribe runs on the calling thread, so this must be called from the main thread.
        referralDisposables += RetriesAndTransactions.withRetries(0L, repository.referralApi.getMyReferrals()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
                .doOnSubscribe { isLoading.value = true }
                .subscribe({
                    isLoading.value = false
                    myReferrals.value = it
                }) {
                    isLoading.value = false
                    DialogHelper.showErrorDialog(application, application.getString(R.string.dialog_error_message_unknown))
                }
    }

    /**
     * Both disposables and referralDisposables are disposed here; referralDisposables holds the
     * getMyReferrals subscriptions.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        referralDisposables.dispose()
    }

    fun getReferralListData() {
        disposables.add(
                repository.getReferralsListData()
                        .doOnSubscribe {
                            isLoading.value = true
                        }
                        .doFinally {
                            // doFinally clears isLoading on success, error or disposal. isLoading
                            // is shared with getMyReferrals, so the first of the two to end clears
                            // it.
                            isLoading.value = false
                        }
                        .subscribe(
                                { referralList.value = it },
                                {
                                    DialogHelper.showErrorDialog(application, application.getString(R.string.dialog_error_message_unknown))
                                }
                        )
        )
    }

    fun onReferralAction(action: Action, tag: Int) {
        navigator.run {
            // Tags are compared one by one, and each of 15004 to 15007 picks one navigator call,
            // e.g. 15005 calls onShare. Any other tag calls none, but the action is still posted
            // below.
            if (tag == 15004)
                onInvite()
            if (tag == 15005)
                onShare()
            if (tag == 15006) onApply()
            if (tag == 15007) onRedeem()
        }
        actionEvent.value = action
    }

}

/*
 * Holds the help screen's state. Section lists live in LiveData along with a loading visibility
 * flag, and one-shot events go out on Rx subjects. As a LifecycleObserver it reloads sections on
 * every resume. It emits the file cache first, then the network result, which it also writes to
 * help.ser under the repository config's write lock. Support tickets load on request through three
 * callback classes, which set the loading flag and choose the subject to publish to. Every
 * subscription made here is added to the one disposables bag.
 */
package com.alsabex.selfcare.help

import help.analytics2.HelpEventTracker
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.alsabex.api.model.account.ZendeskTicketModel
import com.alsabex.api.model.common.Action
import com.alsabex.fbrc.ZendeskRC
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.help.repo.HelpRepository
import com.alsabex.selfcare.model.HelpSectionItems
import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.io.ObjectOutputStream
import java.io.Serializable
import app.userprefs.UserPreferences
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable

class HelpViewModel(val preferences: UserPreferences,
                    val repository: HelpRepository,
                    val application: Application,
                    val analytics: HelpEventTracker,
                    val zendeskRC: ZendeskRC) : ViewModel(), LifecycleObserver {

    var savedState: Bundle? = null
    val sectionItems = MutableLiveData<List<HelpSectionItems>>()
    /**
     * Starts as GONE. Updates use postValue because the Rx callbacks that change it can run off
     * the main thread.
     */
    val loadingVisibility = MutableLiveData(View.GONE)
    val messageSubject = PublishSubject.create<String>()
    val ticketsSubject = PublishSubject.create<List<ZendeskTicketModel>>()
    val showFaqScreen = PublishSubject.create<Action>()
    val showScreen = PublishSubject.create<Int>()
    val disposables = CompositeDisposable()

    // Emits the cached sections first, then the fresh ones from the network, which are written to the cache.
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // defer builds the cache read only at subscription time, so with subscribeOn(io) below the
        // file is read on the io thread.
        val cache = Observable.defer(HelpCacheLoader(this))
        // Rx's internal operator classes are applied by hand. They nest as subscribe, success,
        // error and then map, which matches chaining doOnSubscribe, doOnSuccess, doOnError and
        // map.
        val subscribed = SingleDoOnSubscribe(repository.getHelpData()) {
            loadingVisibility.postValue(View.VISIBLE)
        }
        val succeeded = SingleDoOnSuccess(subscribed) {
            loadingVisibility.postValue(View.GONE)
        }
        // Either outcome hides the loading indicator, and the error itself still passes on to the
        // subscriber's error handler.
        val failed = SingleDoOnError(succeeded) {
            loadingVisibility.postValue(View.GONE)
        }
        val network = SingleMap(failed) { sections: List<HelpSectionItems> ->

                val serializable = sections as Serializable
                val config = repository.config
                with(config)
                {
                    // The config's write lock is held while the file is replaced, so code taking
                    // the read side of the same lock never sees a half-written file.
                    readWriteLock.writeLock().lock()
                    try {
                        application.openFileOutput("help.ser", Context.MODE_PRIVATE)
                            .use { fout ->
                                ObjectOutputStream(fout)
                                    .use { iout ->
                                        iout.writeObject(serializable)
                                    }
                            }
                    } catch (ex: IOException) {
                        // A failed write is only logged; the fresh sections still pass downstream.
                        Timber.e(ex)
                    } finally {
                        readWriteLock.writeLock().unlock()
                    }
                    sections
                }
            }.toObservable()

        // concatWith subscribes to the network only after the cache completes, so cached sections
        // appear first and are then replaced. An error in the cache means the network request
        // never starts.
        cache.concatWith(network)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // setValue is fine here because observeOn moved delivery to the main thread.
                sectionItems.value = it
            }, {
                Timber.e("Exception: $it")
                messageSubject.onNext(application.getString(R.string.dialog_error_message_unknown))
            })
            .apply {
                app.support.DisposableBags.add(disposables, this)
            }
    }

    /**
     * Loads the user's support tickets: the list goes to ticketsSubject, an empty list or a failure
     * to messageSubject.
     */
    fun getSupportTickets() {
        // No schedulers are applied, so the callbacks run on whichever thread the repository's
        // Single emits on. That is why they use postValue.
        repository.getSupportTickets()
            .doOnSubscribe(HelpViewModelGetSupportTicketsOnSubscribe(this)::invoke)
            .subscribe(HelpViewModelGetSupportTicketsOnSuccess(this)::invoke, HelpViewModelGetSupportTicketsOnError(this)::invoke)
            .apply {
                app.support.DisposableBags.add(disposables, this)
            }
    }
}

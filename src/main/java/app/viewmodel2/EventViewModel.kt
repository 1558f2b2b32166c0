/*
 * Base ViewModel whose subclasses handle typed actions in handleAction and emit Event values on
 * one LiveData. Their Rx subscriptions are collected in disposables.
 */
package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

abstract class EventViewModel<Action> : ViewModel() {

    protected val disposables = CompositeDisposable()

    sealed class Event {

        class ErrorEvent(val error : Throwable) : Event()
        class DataEvent<T>(val data : T) : Event()
        // The constructor stays public, so an identity check against instance matches only the
        // shared object and not other DoneEvent objects.
        class DoneEvent : Event() {
            companion object {
                val instance : DoneEvent = DoneEvent()
            }
        }
        class IdleEvent : Event() {
            companion object {
                val instance : IdleEvent = IdleEvent()
            }
        }
    }

    val events : MutableLiveData<Event> = MutableLiveData()

    /**
     * Returns the same mutable object as events, not a read-only view.
     */
    val eventStream : MutableLiveData<Event>
        get() = events

    abstract fun handleAction(action: Action)
}

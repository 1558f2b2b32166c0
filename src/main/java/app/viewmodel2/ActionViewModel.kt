/*
 * Base ViewModel that runs actions through performAction and reports progress as State values on
 * one LiveData. Subclasses add their Rx subscriptions to disposables, which are disposed when the
 * ViewModel is cleared.
 */
package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

abstract class ActionViewModel : ViewModel() {

    sealed class State {

        class ErrorState(val error: Throwable) : State()
        class LoadingState(val loading: Boolean) : State()
        class DataState<T>(val data: T) : State()
        /**
         * One shared instance, since the idle state carries no data.
         */
        object IdleState : State()
    }

    protected val disposables = CompositeDisposable()

    private var lastAction : Any? = null

    protected val state : MutableLiveData<State> = MutableLiveData()

    val stateLiveData : MutableLiveData<State>
        get() = state

    override fun onCleared() {
        disposables.dispose()
    }
    
    /**
     * Uses setValue, so this method and postError must be called on the main thread, despite the
     * name.
     */
    fun <T> postData(data : T) {
        state.setValue(State.DataState(data))
    }
    protected fun postError(error : Throwable) {
        state.setValue(State.ErrorState(error))
    }

    // a null action repeats the last performed action
    fun executeAction(action : Any? = null, showLoading : Boolean = false) {

        // Loading is set before performAction runs, so a DataState or ErrorState that
        // performAction sets synchronously replaces it.
        state.setValue(State.LoadingState(showLoading))
        if (action != null) {
            performAction(action)
            // lastAction is stored only after performAction returns, so an action that throws is
            // not repeated by a later null call. If no action was ever given, a null call passes
            // null.
            lastAction = action
        } else {
            performAction(lastAction)
        }
    }

    protected abstract fun performAction(lastAction : Any?)
}

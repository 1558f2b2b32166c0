/*
 * Holds the speed test screen's UI state as LiveData: test state, speed percent, status text and
 * view visibilities. One-off events travel through Rx subjects. startTest hides the button and
 * emits the run message. Offline, it sets an error state; otherwise it starts the test through the
 * controller, announces the start and moves to Running. onCleared completes the completion, error,
 * start, message and result subjects after the base cleanup.
 */
package speedtest.viewmodel

import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.diagnostics.SpeedTestData
import app.network.diagnostics.NetworkInfoProvider
import app.network.diagnostics.NetworkTestController
import app.network.diagnostics.NetworkTestControllerImpl
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults
import com.alsabex.selfcare.v2.speedtest.model.SpeedTestResult
import io.reactivex.subjects.PublishSubject

class SpeedTestViewModel(
        repository: NetworkTestControllerImpl,
        val networkChecker: NetworkInfoProvider
) : ViewModel() {

    /**
     * The constructor takes the concrete controller, but only the interface is exposed.
     */
    val repository: NetworkTestController = repository

    /**
     * Starts Idle; the state kinds without data are reused through their INSTANCE singletons.
     */
    val state: MutableLiveData<SpeedTestState> = MutableLiveData(SpeedTestState.Idle.INSTANCE)
    val speedPercent: MutableLiveData<Float> = MutableLiveData(0f)
    val statusText: MutableLiveData<String?> = MutableLiveData("")

    init {
        ObservableField<String>("")
    }

    /**
     * Holds View visibility constants; the button starts INVISIBLE, keeping its space, while the
     * other views start GONE.
     */
    val progressVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    val buttonVisibility: MutableLiveData<Int> = MutableLiveData(View.INVISIBLE)
    val secondaryVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    val resultVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    val completeSubject: PublishSubject<Boolean> = PublishSubject.create()
    val errorSubject: PublishSubject<Int> = PublishSubject.create()
    val startTestSubject: PublishSubject<Boolean> = PublishSubject.create()
    val messageSubject: PublishSubject<Int> = PublishSubject.create()
    val resultSubject: PublishSubject<SpeedTestData> = PublishSubject.create()
    /** Label resource ids of the taps the screen tracks. */
    val clickTrackingSubject: PublishSubject<Int> = PublishSubject.create()

    /**
     * Null until assigned from outside; nothing in this class sets it.
     */
    var speedTestLocation: NetworkDiagnosisResults.SpeedTestLocation? = null

    fun startTest() {
        // postValue applies later on the main thread, while the state.value writes below apply at
        // once and need the main thread.
        buttonVisibility.postValue(View.INVISIBLE)
        messageSubject.onNext(R.string.speed_test_run_test)
        // Offline, the controller is never called, no start event is sent, and the button stays
        // invisible.
        if (!networkChecker.isConnected()) {
            state.value = SpeedTestState.ErrorMessage(R.string.network_speed_test_connect_to_internet)
            return
        }
        repository.startSpeedTest(this)
        startTestSubject.onNext(true)
        state.value = SpeedTestState.Running.INSTANCE
    }

    override fun onCleared() {
        super.onCleared()

        // Once completed, subscribers get no further events, including any later onNext on these
        // subjects.
        completeSubject.onComplete()
        errorSubject.onComplete()
        startTestSubject.onComplete()
        messageSubject.onComplete()
        resultSubject.onComplete()
    }

    sealed class SpeedTestState {
        class Idle : SpeedTestState() {
            companion object {
                val INSTANCE = Idle()
            }
        }

        class Running : SpeedTestState() {
            companion object {
                val INSTANCE = Running()
            }
        }

        class Cancelled : SpeedTestState() {
            companion object {
                val INSTANCE = Cancelled()
            }
        }

        /**
         * Carries the reached speed tier and the final progress, unlike Progress, which reports
         * progress alone.
         */
        class Completed(val speedTier: SpeedTestResult, val progress: Float) : SpeedTestState()
        class Progress(val progress: Float) : SpeedTestState()
        class ErrorMessage(val messageRes: Int) : SpeedTestState()
    }
}

/*
 * Runs a network-issue diagnosis screen and builds a report from plan, data balance, connectivity,
 * optional speed-test values, and the device, SIM, cell and signal info from networkInfo.
 * runDiagnosis starts a background dashboard refresh. It then fills internetCheck and
 * connectivityState, either from cached dashboard card data or from a remote diagnosis-settings
 * call. Button handlers push one-shot events through PublishSubjects, while MutableLiveData fields
 * hold the state that updateDiagnosisStep reads to choose Alert or Complete. publishDiagnosis and
 * submitReport both build the report through createDiagnosisResults.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.quilt.repo.QuiltApi
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults.AutoDiagnosis
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults.SelfDiagnosis
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults.SpeedTestLocation
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults.SpeedTestResults
import app.dashboard.cache.DashboardCacheLoader as DashboardLoaderThread
import app.support.diagnostics.NetworkDiagnosisResponse.Data as DataUsage
import disposables.DisposableBag
import extensions.addTo
import app.network.diagnostics.NetworkInfoProvider
import app.network.diagnostics.NetworkTestController
import app.network.diagnostics.NetworkTestControllerImpl
import io.reactivex.subjects.PublishSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * speedTestRunner is taken as the concrete implementation but stored below only as the
 * NetworkTestController interface.
 */
class ReportNetworkIssuesViewModel(
    val dashboardRepository: DashboardRepository,
    val connectivityRepository: QuiltApi,
    val networkInfo: NetworkInfoProvider,
    speedTestRunner: NetworkTestControllerImpl
) : ViewModel() {

    /**
     * Stays null until runDiagnosis gets data from either the dashboard card or the remote
     * settings call.
     */
    var internetCheck: DataUsage? = null
    /**
     * Written by publishDiagnosis when a running test ends; in the Restored state it is read back
     * into the LiveData fields instead.
     */
    var speedTestResults: SpeedTestResults? = null
    /**
     * When non-null, buildAutoDiagnosis returns this object as is instead of deriving values from
     * the live state.
     */
    var autoDiagnosis: AutoDiagnosis? = null

    val speedTestRunner: NetworkTestController = speedTestRunner

    val disposables = DisposableBag()

    /**
     * These initial values are what updateDiagnosisStep sees before any input; speedTestChoice
     * starting as Declined means an untouched speed test counts as declined.
     */
    val planState = MutableLiveData<PlanState>(PlanState.Initial)
    val dataBalanceState = MutableLiveData<DataBalanceState>(DataBalanceState.Unknown)
    val connectivityState = MutableLiveData<ConnectivityState>(ConnectivityState.Unknown)
    val speedTestChoice = MutableLiveData<SpeedTestChoice>(SpeedTestChoice.Declined)

    /**
     * Written only by updateDiagnosisStep, always through postValue.
     */
    val diagnosisStep = MutableLiveData<DiagnosisStep>(DiagnosisStep.Idle)

    /**
     * latencyMs and downloadSpeed have no initial value, so they read null until a test writes
     * them; updateDiagnosisStep treats a null speed as 0.
     */
    val latencyMs = MutableLiveData<Long>()
    val downloadSpeed = MutableLiveData<Float>()

    val serverName = MutableLiveData("")
    val locationName = MutableLiveData("")
    val speedTestLocation = MutableLiveData(SpeedTestLocation())
    val speedTestState = MutableLiveData<SpeedTestState>(SpeedTestState.Idle)

    // results
    val diagnosisResults = MutableLiveData<NetworkDiagnosisResults>()

    val stepComplete = PublishSubject.create<Boolean>()

    /**
     * location and details are plain vars, while carrierName and networkName are LiveData; all
     * four feed SelfDiagnosis in createDiagnosisResults.
     */
    var location: String = ""
    val carrierName = MutableLiveData("")
    val networkName = MutableLiveData("")
    var details: String = ""

    /**
     * One-shot events for the screen; a PublishSubject delivers only to current subscribers, so
     * anything emitted while nothing is subscribed is lost.
     */
    val titleResId = PublishSubject.create<Int>()
    val messageText = PublishSubject.create<String>()
    val dialogResId = PublishSubject.create<Int>()
    val retrySubject = PublishSubject.create<Boolean>()
    val finishSubject = PublishSubject.create<Boolean>()
    val messageResId = PublishSubject.create<Int>()
    val speedTestDone = PublishSubject.create<Boolean>()
    val connectivityError = PublishSubject.create<Boolean>()
    val resultsSubject: PublishSubject<NetworkDiagnosisResults> = PublishSubject.create()
    val startDiagnosis = PublishSubject.create<Boolean>()
    /** The no-data dialog shows when the diagnosis settings call fails while connected. */
    val returnToDashboard: PublishSubject<Boolean> get() = connectivityError
    /**
     * Starts with no value, unlike the other state LiveData fields.
     */
    val diagnosisState = MutableLiveData<DiagnosisState>()

    sealed class DiagnosisState {
        object Running : DiagnosisState()
        object Completed : DiagnosisState()
    }

    sealed class PlanState {
        object Initial : PlanState()
        object BasePlan : PlanState()
        object UnlimitedAddon : PlanState()
        object UnlimitedBoost : PlanState()
        object Loading : PlanState()
    }

    /**
     * Finite and UnlimitedMonthlyAddon carry the text shown as data left in the report; Unlimited
     * and Empty both report "Zero".
     */
    sealed class DataBalanceState {
        object Unknown : DataBalanceState()
        object Loading : DataBalanceState()
        object NotLoaded : DataBalanceState()
        object Empty : DataBalanceState()
        object Unlimited : DataBalanceState()
        class UnlimitedMonthlyAddon(val addonName: String) : DataBalanceState()
        class Finite(val amount: String) : DataBalanceState()
    }

    sealed class ConnectivityState {
        object Unknown : ConnectivityState()
        object Checking : ConnectivityState()
        object Disconnected : ConnectivityState()
        object Connected : ConnectivityState()
    }

    /**
     * Accepted comes from runSpeedTest, Declined from declineSpeedTest, and Completed is posted by
     * publishDiagnosis.
     */
    sealed class SpeedTestChoice {
        object Undecided : SpeedTestChoice()
        object Accepted : SpeedTestChoice()
        object Declined : SpeedTestChoice()
        object Completed : SpeedTestChoice()
    }

    sealed class DiagnosisStep {
        object Idle : DiagnosisStep()
        object Alert : DiagnosisStep()
        object Complete : DiagnosisStep()
    }

    /**
     * Only Finished makes createDiagnosisResults include speed-test results; publishDiagnosis
     * moves Running or Restored to Finished.
     */
    sealed class SpeedTestState {
        object Idle : SpeedTestState()
        object Running : SpeedTestState()
        object Finished : SpeedTestState()
        object Restored : SpeedTestState()
    }

    /**
     * speedTestChoice is set synchronously with value, so the following updateDiagnosisStep
     * already sees Declined; LiveData requires this setter to run on the main thread.
     */
    fun declineSpeedTest() {
        messageResId.onNext(R.string.network_diagnosis_decline_speed_test)
        speedTestChoice.value = SpeedTestChoice.Declined
        updateDiagnosisStep()
    }

    /**
     * State becomes Running before measureLatency is called, so a later publishDiagnosis takes the
     * Running branch and snapshots fresh values; retest and onSpeedTestPrimaryClicked route here.
     */
    fun runSpeedTest() {
        messageResId.onNext(R.string.network_diagnosis_run_speed_test)
        speedTestChoice.value = SpeedTestChoice.Accepted
        speedTestState.value = SpeedTestState.Running
        speedTestRunner.measureLatency(this)
    }

    /**
     * postValue is applied later on the main thread, so updateDiagnosisStep still reads the earlier
     * speedTestChoice and speedTestState values. The results are emitted on the main thread after
     * the posted values are applied.
     */
    fun publishDiagnosis() {
        speedTestChoice.postValue(SpeedTestChoice.Completed)
        updateDiagnosisStep()
        // The branch is chosen from the current state, not the posted one. Running snapshots the
        // four LiveData values, Restored copies stored results back into them, and Idle or
        // Finished changes nothing.
        if (speedTestState.value == SpeedTestState.Running) {
            speedTestState.postValue(SpeedTestState.Finished)
            speedTestResults = SpeedTestResults(latencyMs.value, downloadSpeed.value, serverName.value, speedTestLocation.value)
        } else if (speedTestState.value == SpeedTestState.Restored) {
            speedTestState.postValue(SpeedTestState.Finished)
            // The stored latency is converted with toLong to fit latencyMs, and the stored
            // networkType is what fills serverName.
            speedTestResults?.latency?.let { latencyMs.postValue(it.toLong()) }
            speedTestResults?.downloadSpeed?.let { downloadSpeed.postValue(it) }
            speedTestResults?.networkType?.let { serverName.postValue(it) }
            speedTestResults?.speedTestLocation?.let { speedTestLocation.postValue(it) }
            speedTestResults?.speedTestLocation?.address?.let { locationName.postValue(it) }
        }
        // The emission is scheduled on the main thread rather than sent inline.
        AndroidSchedulers.mainThread().scheduleDirect { resultsSubject.onNext(createDiagnosisResults()) }
    }

    /**
     * The first matching branch wins. An Unlimited balance gives Alert even at 20 download, while
     * Connected with 0.5 download and choice Accepted gives Alert. A download of exactly 1.0 is
     * not above 1, so it gives Alert unless the choice is Declined.
     */
    fun updateDiagnosisStep() {
        diagnosisStep.postValue(when {
            dataBalanceState.value is DataBalanceState.Unlimited -> DiagnosisStep.Alert
            connectivityState.value is ConnectivityState.Disconnected -> DiagnosisStep.Alert
            (downloadSpeed.value ?: 0f) > 1 -> DiagnosisStep.Complete
            speedTestChoice.value is SpeedTestChoice.Declined -> DiagnosisStep.Complete
            else -> DiagnosisStep.Alert
        })
    }

    /**
     * Returns plan, throttle flag, data left and connected, in that order. The flag is "Throttled"
     * only for an Empty balance, and "Yes" otherwise. For example, BasePlan, Finite("3 GB") and
     * Connected give "Base Plan", "Yes", "3 GB", "Yes"; Initial or Loading plans give "-".
     */
    fun buildAutoDiagnosis(): AutoDiagnosis {
        return autoDiagnosis ?: AutoDiagnosis(
            when (val planState = this.planState.value) {
                is PlanState.BasePlan -> "Base Plan"
                is PlanState.UnlimitedAddon -> "UNLIMITED data add-on"
                is PlanState.UnlimitedBoost -> "UNLIMITED data boost"
                else -> "-"
            },
            if (dataBalanceState.value is DataBalanceState.Empty) "Throttled" else "Yes",
            when (val dataState = dataBalanceState.value) {
                is DataBalanceState.Finite -> dataState.amount
                is DataBalanceState.UnlimitedMonthlyAddon -> dataState.addonName
                is DataBalanceState.Unlimited,
                DataBalanceState.Empty -> "Zero"
                else -> "-"
            },
            when (val connectivityState = this.connectivityState.value) {
                is ConnectivityState.Connected -> "Yes"
                is ConnectivityState.Disconnected -> "No"
                else -> "-"
            })
    }

    /**
     * networkInfo is queried at build time, so the stats reflect the moment the report is built;
     * speed-test results are null unless the state reads Finished.
     */
    fun createDiagnosisResults(): NetworkDiagnosisResults {
        return NetworkDiagnosisResults(
            autoDiagnosis = buildAutoDiagnosis(),
            selfDiagnosis = SelfDiagnosis(
                location = location,
                indoorsOutdoors = carrierName.value,
                floor = networkName.value,
                otherDetails = details),
            networkStats = networkInfo.getSimInfo(),
            speedTestResults = if (speedTestState.value == SpeedTestState.Finished) buildSpeedTestResults() else null,
            deviceStats = networkInfo.getDeviceInfo(),
            cellStats = networkInfo.getCellInfo(),
            signalStats = networkInfo.getSignalDetails())
    }

    /**
     * Stored results are reused only when isComplete() holds; otherwise a new object is built from
     * the current LiveData values.
     */
    fun buildSpeedTestResults(): SpeedTestResults {
        return this.speedTestResults?.takeIf { it.isComplete() } ?: SpeedTestResults(latencyMs.value, downloadSpeed.value, serverName.value, speedTestLocation.value)
    }

    fun runDiagnosis() {
        // refresh the dashboard in the background
        val loader = dashboardRepository.cacheChecker
        val dashboardDoneCallback = dashboardRepository.dashboardDoneCallback
        // The lock on loader is held only while the thread is started, not while it runs.
        synchronized(loader) {
            DashboardLoaderThread(loader, dashboardDoneCallback).start()
        }
        // Reads the dashboard value cached at this moment, which the refresh just started may not
        // have replaced yet.
        val cardModel = dashboardRepository.dashboardData.value?.data?.card
        if (cardModel != null) {
            // Missing pieces of the card fall back to "" or 0L instead of skipping the DataUsage.
            val summaryData = cardModel.details?.dataUsage?.representation?.type ?: ""
            val summaryRemaining = cardModel.summary?.data?.firstOrNull()?.subtitle?.value ?: ""
            val details = cardModel.details?.dataUsage?.representation?.chartInfo?.centerData?.value?.toLong() ?: 0L
            internetCheck = DataUsage(type = summaryData, description = summaryRemaining, dataLeftKilobytes = details)
            // Connectivity on this path comes only from the local network check; postValue lets
            // this run off the main thread.
            connectivityState.postValue(when {
                !networkInfo.isConnected() -> ConnectivityState.Disconnected
                else -> ConnectivityState.Connected
            })
        } else {
            // A response without networkDiagnosis throws in map, so it reaches the error handler
            // just like a failed call; observing on the main thread allows the value setters
            // below.
            val subscription = connectivityRepository.getNetworkDiagnosisSettings()
                    .subscribeOn(Schedulers.io())
                    .map { networkDiagnosisResponse -> networkDiagnosisResponse.networkDiagnosis ?: throw Exception("no data") }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ dataUsage ->
                        this.internetCheck = dataUsage
                        connectivityState.value = ConnectivityState.Connected
                    }, {
                        // A failure while the device reports no connection counts as Disconnected;
                        // any other failure emits connectivityError, which returnToDashboard
                        // exposes.
                        when {
                            !networkInfo.isConnected() -> connectivityState.value = ConnectivityState.Disconnected
                            else -> connectivityError.onNext(true)
                        }
                    })
            // Registered so onCleared disposes the call if the view model is cleared before it
            // finishes.
            addTo(disposables, subscription)
        }
    }

    /**
     * Completing the subjects sends onComplete to screen subscribers; clearing the bag disposes
     * the remote call.
     */
    public override fun onCleared() {
        super.onCleared()
        titleResId.onComplete()
        messageText.onComplete()
        dialogResId.onComplete()
        retrySubject.onComplete()
        stepComplete.onComplete()
        finishSubject.onComplete()
        messageResId.onComplete()
        speedTestDone.onComplete()
        connectivityError.onComplete()
        resultsSubject.onComplete()
        disposables.clear()
    }

    /** The start button: the screen asks for location access, then checks connectivity. */
    fun startDiagnosis() = startDiagnosis.onNext(true)

    /** The report is posted to diagnosisResults, whose observer mails it to support. */
    fun submitReport() = diagnosisResults.postValue(createDiagnosisResults())

    fun retest() = runSpeedTest()

    fun onStartClicked() = startDiagnosis()

    /**
     * The primary and secondary data-balance actions emit the same titleResId value and differ
     * only in the message sent first.
     */
    fun onDataBalancePrimaryClicked() {
        messageResId.onNext(R.string.network_diagnosis_boost_now_instrument)
        titleResId.onNext(1001)
    }

    fun onDataBalanceSecondaryClicked() {
        messageResId.onNext(R.string.network_diagnosis_add_on)
        titleResId.onNext(1001)
    }

    fun onSpeedTestPrimaryClicked() = runSpeedTest()

    fun onSpeedTestSecondaryClicked() = declineSpeedTest()

    /** Exit: back to the dashboard. */
    fun onCompletionPrimaryClicked() {
        messageResId.onNext(R.string.network_diagnosis_back_to_dashboard)
        dialogResId.onNext(1001)
    }

    /** Rerun: the screen is opened again from the start. */
    fun onCompletionSecondaryClicked() {
        messageResId.onNext(R.string.network_diagnosis_rerun_diagnosis)
        retrySubject.onNext(true)
    }

    /** Footer link: the manual diagnosis screen. */
    fun onCompletionTertiaryClicked() {
        messageResId.onNext(R.string.network_diagnosis_to_manual_diagnosis)
        titleResId.onNext(2058)
    }

    /**
     * A null location is still posted to speedTestLocation; locationName keeps its old value when
     * the location or its address is null.
     */
    fun setSpeedTestLocation(location: SpeedTestLocation?) {
        speedTestLocation.postValue(location)
        location?.address?.let { locationName.postValue(it) }
    }
}

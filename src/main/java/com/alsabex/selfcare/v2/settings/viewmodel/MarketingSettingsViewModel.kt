/*
 * Loads the marketing consent settings, tracks the user's local edits and saves them back.
 * onRefreshData fetches the settings on the io scheduler and delivers them on the main thread; the
 * result is published through onDataLoaded and merged into settingsMap. setPreference changes that
 * map and works out whether it now differs from the loaded initial settings. saveSettings mirrors
 * one entry into local preferences and then sends the whole map.
 */
package com.alsabex.selfcare.v2.settings.viewmodel

import androidx.lifecycle.MutableLiveData
import app.settings3.MarketingSettings
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.settings.repo.SettingsRepository
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.subjects.PublishSubject
import locator.ServiceLocator
import preferences.AppPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MarketingSettingsViewModel(val settingsRepo: SettingsRepository) : BaseViewModel<MarketingSettings>() {

    val settingsLiveData: MutableLiveData<MarketingSettings> = MutableLiveData()
    val dirtyLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Completed in onCleared, so subscribers learn that the view model has gone.
     */
    val clearSignal: PublishSubject<Boolean> = PublishSubject.create()
    val savedLiveData: MutableLiveData<Boolean> = MutableLiveData()


    /**
     * Holds the working values by id; loads add to it with putAll and never clear it, so a key
     * from an earlier load stays in the map.
     */
    val settingsMap = hashMapOf<String, Boolean>()

    override fun getData(): MutableLiveData<MarketingSettings> {
        return settingsLiveData
    }

    override fun onCleared() {
        super.onCleared()
        clearSignal.onComplete()
    }

    override fun onRefreshData() {
        val subscribed = settingsRepo.getMarketingSettings(ServiceLocator.getInstance().get(AppPreferences::class.java).prefs.isEnabled()).subscribeOn(Schedulers.io())
        // setRefreshing(false) runs when the subscription starts, not when the result arrives.
        val single = SingleDoOnSubscribe(SingleObserveOn(subscribed, AndroidSchedulers.mainThread())) { setRefreshing(false) }
        val observer = ConsumerSingleObserver<MarketingSettings>({
                    onDataLoaded(it)
                    isFirstLoad.value = false
                    settingsMap.putAll(it.buildSettingsMap())
                }, { onError(it) })
        single.subscribe(observer)
        // The observer is kept in disposables so that the base class can dispose of the request.
        disposables.add(observer)
    }

    fun setPreference(id: String, value: Boolean) {
        settingsMap[id] = value
        // Dirty is set when the map differs from initialSettings; with no loaded data the map is
        // compared with null and dirty is true. For example, with initial {pop_ups=true}, setting
        // it false gives true, and setting it back to true gives false.
        dirtyLiveData.value = !settingsMap.equals(settingsLiveData.value?.initialSettings)
    }

    fun saveSettings() {
        with(ServiceLocator.getInstance().get(AppPreferences::class.java).prefs.store){
            // The "auto_init" preference follows the "pop_ups" entry and defaults to true when
            // that key is missing.
            this.putBoolean("auto_init", settingsMap["pop_ups"] ?: true)
        }

        val subscribed = settingsRepo.updateMarketingSettings(settingsMap).subscribeOn(Schedulers.io())
        val single = SingleDoOnSubscribe(SingleObserveOn(subscribed, AndroidSchedulers.mainThread())) { setRefreshing(false) }
        val observer = ConsumerSingleObserver<Boolean>({
                // On success, loading is cleared and savedLiveData turns true.
                isLoading.value = false
                savedLiveData.value = true
                isFirstLoad.value = false
            }, { onError(it) })
        single.subscribe(observer)
        disposables.add(observer)
    }
}

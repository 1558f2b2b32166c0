/*
 * Drives the profile screen. fetchData loads the profile page through the maintenance repository
 * and pushes ProfileState values to actionEvents. The upload, delete and settings-change calls
 * refetch that page when the server accepts them. Each Rx subscription goes into disposables,
 * which onCleared disposes together with the maintenance repository, and the MaintenanceRepository
 * interface is itself delegated to that repository.
 */
package com.alsabex.selfcare.ui.profile.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.repo.network.profile.ProfileRepository
import com.alsabex.selfcare.v2.secretprefs.categories.QuiltUseFlags
import com.alsabex.selfcare.v2.settings.repo.SettingsRepository
import extensions.addDisposable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.io.File
import ui.layout.FixedLayoutSpec
import ui.layout.LayoutSpec
import logging.AppLogger
import maintenance.MaintenanceRepository
import quilt.response.SanitizedQuiltResponse
import app.settings3.SettingsOptionsSetRequest
import app.userprefs.UserPreferences

class ProfileViewModel(
    private val profileRepository: ProfileRepository,
    private val settingsRepository: SettingsRepository,
    private val apiRepository: MaintenanceRepository, private val useFlags: QuiltUseFlags,
    private val preferences: UserPreferences
) : ViewModel(), MaintenanceRepository by apiRepository {
    /**
     * A PublishSubject replays nothing, so a screen must subscribe to actionEvents before calling
     * fetchData, or it misses the LoadingState and the result.
     */
    private val actionSubject: PublishSubject<ProfileState> = PublishSubject.create()
    val disposables = CompositeDisposable()
    val actionEvents: PublishSubject<ProfileState> = actionSubject
    val showErrorLiveData = MutableLiveData<Boolean>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val countLiveData = MutableLiveData<Int>()
    val titleLiveData = MutableLiveData<String>()
    val messageLiveData = MutableLiveData<String>()
    /** Whether the directory listing is on; handed to the listing dialog when it opens. */
    val subscribeAction = MutableLiveData<Boolean>()
    val hasProfileImage = ObservableField<Boolean>()
    /** The avatar's id and the nickname that the profile edit screen opens with; null when unknown. */
    val profileImageUrl = MutableLiveData<String>(preferences.avatarExternalId)
    val profileNickname = MutableLiveData<String>()

    /**
     * Disposing here cancels any upload, delete or fetch still in flight, so their callbacks do
     * not run after the view model is cleared.
     */
    public override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        apiRepository.onCleared()
    }

    /**
     * A non-empty file id refetches the profile page and runs the app-wide accounts refresher. An
     * empty id or an error is only logged, and showErrorLiveData is left unchanged.
     */
    fun updateProfileImage(file: File) {
        disposables addDisposable
                profileRepository.uploadProfileImage(file, true)
                    .subscribe({
                        // An empty file id means the upload did not go through
                        if (it.isNotEmpty()) {
                            fetchData()
                            AmApplication.instance.appSettings.orderApi.accounts.refresher.refresh()
                        }
                    }, {
                        AppLogger.e(it)
                    })
    }

    fun updateSettingsOptions(option: SettingsOptionsSetRequest) {
        disposables addDisposable settingsRepository.postRequest(option)
            .subscribe({
                // Any code of zero or above counts as accepted. A response with no code reads as
                // -1, so code 0 refetches while a missing code sets showErrorLiveData.
                if (it.optInt("code", -1) > -1) {
                    fetchData()
                } else {
                    showErrorLiveData.value = true
                }
            }, {
                AppLogger.e(it)
                showErrorLiveData.value = true
            })
    }

    fun deleteProfileImage() {
        disposables addDisposable
                // Deletion reuses the upload call, passing null instead of a file.
                profileRepository.uploadProfileImage(null, true)
                    .subscribe({
                        // "1" signals that the image was removed on the server
                        if (it == "1") {
                            // Stored avatar references are cleared and avatar observers notified
                            // only once the server confirms the removal.
                            preferences.setAvatarExternalId(null)
                            preferences.setAvatarLocalPath(null)
                            fetchData(); AmApplication.instance.appSettings.orderApi.accounts.refresher.refresh()
                        } else {
                            showErrorLiveData.value = true
                        }
                    }, {
                        AppLogger.e(it)
                        showErrorLiveData.value = true
                    })
    }

    fun fetchData() {
        // startWith puts LoadingState ahead of whatever the repository emits. Each call adds a new
        // subscription and does not cancel an earlier one.
        val disposable =
                apiRepository.fetchData("profile", true)
                    .flatMap<ProfileState> {
                        // A failed result or a page with no widgets is turned into an error, so
                        // onErrorReturn below supplies the fallback list instead of an image
                        // state.
                        if (it is MaintenanceRepository.Result.Ok && it.response.widgetList.isNotEmpty()) {
                            Observable.just(ProfileState.ProfileImageState(it.response))
                        } else {
                            Observable.error(Throwable())
                        }
                    }.startWith(ProfileState.LoadingState).onErrorReturn {
                    // Without a usable profile page, fall back to the default option list
                    AppLogger.e(it)
                    // The fallback holds settings, then logout. When the onboarding flag is on,
                    // the tutorial row is inserted at index 1, giving settings, tutorial, logout.
                    // The error is replaced by this state, so the subscribe below needs only an
                    // onNext handler.
                    ProfileState.LoadedState(
                        arrayListOf(
                            FixedLayoutSpec(
                                R.string.settings_option_title, 1007
                            ),
                            FixedLayoutSpec(
                                R.string.logout_option_title, 3001
                            )
                        ).also {
                            if (useFlags.appOnboardingV2Enabled()) {
                                it.add(
                                    1, FixedLayoutSpec(
                                        R.string.settings_option_app_tutorial, 3024
                                    )
                                )
                            }
                        })
                }.subscribe(
                {
                    actionSubject.onNext(it)
                }
            )
        disposables addDisposable disposable
    }

    /**
     * LoadedState carries rows for the settings list, and ProfileImageState carries the fetched
     * profile page.
     */
    abstract class ProfileState {
        object LoadingState : ProfileState()
        class LoadedState(val items: List<LayoutSpec>) : ProfileState()
        class ProfileImageState(val quiltResponse: SanitizedQuiltResponse) : ProfileState()
        class ErrorState : ProfileState()
    }
}

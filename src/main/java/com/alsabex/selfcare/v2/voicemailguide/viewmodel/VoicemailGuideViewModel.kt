/*
 * Loads the "voicemail-guide" page through the MaintenanceRepository delegate and posts it as
 * PageLoaded, or posts an error. onVoicemailUpdate sends the new voicemail setting and then posts
 * the success or failure action from the supplied ActionStatusHolder as ActionRequested, which the
 * fragment hands to the host activity. The class also implements MaintenanceRepository by
 * forwarding its members to delegate.
 */
package com.alsabex.selfcare.v2.voicemailguide.viewmodel

import extensions.addDisposable
import quilt.response.SanitizedQuiltResponse
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.common.ActionStatusHolder
import com.alsabex.selfcare.v2.settings.repo.SettingsRepository
import maintenance.MaintenanceRepository
import app.settings3.SettingsAddonRequest
import app.userprefs.UserPreferences
import app.viewmodel2.ActionViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

class VoicemailGuideViewModel(
    private val delegate: MaintenanceRepository,
    private val settingsRepo: SettingsRepository,
    private val userPreferences: UserPreferences
) : ActionViewModel(),
    MaintenanceRepository by delegate {

    sealed class PageEvent {

        object LoadPage : PageEvent()

    }

    sealed class UiEvent {

        class PageLoaded(val quiltResponse: SanitizedQuiltResponse) : UiEvent()

        class ActionRequested(val action: Action?) : UiEvent()

    }

    override fun performAction(event: Any?) {
        // A non-null event that is not a PageEvent throws ClassCastException here. A null event
        // falls through to the empty else branch.
        when(event as PageEvent?) {
            is PageEvent.LoadPage -> {
                addDisposable(disposables, delegate.fetchData("voicemail-guide", true)
                    .subscribe({
                        when (it) {
                            is MaintenanceRepository.Result.Ok -> postData(UiEvent.PageLoaded(it.response))
                            else -> postError(Throwable(it.toString()))
                        }
                    }, {
                        postError(it)
                    }))
            }
            else -> {}
        }
    }

    fun onVoicemailUpdate(value: String, actionStatus: ActionStatusHolder?) {

        // The value is sent unchanged as the "voicemail" setting for the current service instance
        // number.
        val request = SettingsAddonRequest(
            userPreferences.serviceInstanceNumber,
            "voicemail",
            value
        )

        addDisposable(disposables, settingsRepo.api.updateTelcoTenantSettings(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                // success is nullable, so a null value counts as failure. If the holder or its
                // chosen status is null, nothing is posted.
                if (it.success == true) {
                    actionStatus?.actionSuccess?.let {
                        postData(UiEvent.ActionRequested(it.action))
                    }
                } else {
                    actionStatus?.actionFailure?.let {
                        postData(UiEvent.ActionRequested(it.action))
                    }
                }


            }, {

                // A failed request reuses the failure action. The Throwable itself is not posted
                // as an error.
                actionStatus?.actionFailure?.let {
                    postData(UiEvent.ActionRequested(it.action))
                }

            }))

    }

}

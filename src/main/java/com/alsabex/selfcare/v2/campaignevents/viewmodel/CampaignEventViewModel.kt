/*
 * Loads the campaign events page on each load call and publishes its parts as LiveData on the main
 * thread. Failures go to downloadError, a PublishSubject that replays nothing, so its subscriber
 * must be attached before load runs to see them.
 */
package com.alsabex.selfcare.v2.campaignevents.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import campaign.CampaignResponse
import com.alsabex.selfcare.v2.campaignevents.repo.CampaignEventsRepo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * Splits the campaign events page into its header, its rows and its action button (the
 * "tile-button-text" component).
 */
class CampaignEventViewModel(val repository: CampaignEventsRepo) : ViewModel() {
    val header = MutableLiveData<CampaignResponse.Header?>()
    val components = MutableLiveData<List<CampaignResponse.ComponentsItem?>>()
    val button = MutableLiveData<CampaignResponse.ComponentsItem>()
    val downloadError = PublishSubject.create<Throwable>()
    private val disposables = CompositeDisposable()

    fun load() {
        disposables.add(repository.getCampaignEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ page ->
                val widgets = page.widgets.orEmpty()
                // The first widget that has a header wins. With no header anywhere, header becomes
                // null.
                header.value = widgets.firstNotNullOfOrNull { it.header }
                val items = widgets.flatMap { it.components.orEmpty() }
                // For example, components of types text, tile-button-text and text give rows
                // [text, text]. Only the first button is published, and with no button the earlier
                // value stays.
                val (buttons, rows) = items.partition { it.type == BUTTON_TYPE }
                components.value = rows
                buttons.firstOrNull()?.let { button.value = it }
            }, { downloadError.onNext(it) }))
    }

    override fun onCleared() {
        // Disposing stops a pending request from writing LiveData after the ViewModel is cleared.
        disposables.dispose()
        super.onCleared()
    }

    companion object {
        const val BUTTON_TYPE = "tile-button-text"
    }
}

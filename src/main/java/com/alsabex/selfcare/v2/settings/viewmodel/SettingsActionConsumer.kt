/*
 * Handles a value as a side effect, chosen by kind, and ignores the value itself. Kind 0 sends a
 * Dismissed UI event to the settings view model; any other kind sets the repository's cached
 * source to an empty Maybe.
 */
package com.alsabex.selfcare.v2.settings.viewmodel

import io.reactivex.Maybe
import cache.CachingRepository
import io.reactivex.functions.Consumer
import model.CachedItem

class SettingsActionConsumer(val kind : Int, val target : Any) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val model = target as SettingsViewModel
                model.uiEvents.onNext(SettingsViewModel.UiEvent.Dismissed)
            }
            else -> {
                val repository = target as CachingRepository
                // Replace the cached source after an error
                @Suppress("UNCHECKED_CAST")
                repository.cached = io.reactivex.internal.operators.maybe.MaybeEmpty.INSTANCE as Maybe<CachedItem>
            }
        }
    }
}

/*
 * Renders UiEvent.ItemsLoaded in a RecyclerView through SettingsAboutAdapter with vertical
 * dividers. New items pass through DiffListTransformer, and once it emits, the refresh spinner
 * stops and a rise-up layout animation plays. Each subscription joins the CompositeDisposable
 * passed in, so disposing it cancels pending updates.
 */
package com.alsabex.selfcare.v2.settings.strategy

import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.Observable
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.util.clearItemDecorations
import com.alsabex.selfcare.v2.settings.view.SettingsAboutAdapter
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.widgets.DiffListTransformer
import extensions.addDisposable
import io.reactivex.disposables.CompositeDisposable

class LegacyRenderStrategy(private val viewModel: SettingsViewModel,
                           private val disposable: CompositeDisposable
) : SettingsStrategy<SettingsViewModel.UiEvent> {

    private val adapter = SettingsAboutAdapter(viewModel)

    override fun setupAdapter(rv: RecyclerView) {
        // Setup only happens when another adapter type is in place, so repeated renders do not
        // stack divider decorations. Clearing first also removes decorations left by the previous
        // adapter.
        if (rv.adapter !is SettingsAboutAdapter) {
            rv.adapter = adapter
            rv.clearItemDecorations()
            rv.addItemDecoration(DividerItemDecoration(rv.context, DividerItemDecoration.VERTICAL))
        }
    }

    override fun refreshData() {
        viewModel.onRefreshData()
    }

    override fun updateData(data: SettingsViewModel.UiEvent,
                            rv: RecyclerView,
                            swipeRefreshLayout: SwipeRefreshLayout) {
        // Any other UiEvent throws ClassCastException here, so this strategy must only receive
        // ItemsLoaded.
        val itemsLoaded = data as SettingsViewModel.UiEvent.ItemsLoaded
        val sectionsList = Observable.just<List<Any>>(itemsLoaded.items)
        sectionsList
                .compose(DiffListTransformer(adapter))
                .subscribe {
                    swipeRefreshLayout.isRefreshing = false
                    rv.layoutAnimation = AnimationUtils.loadLayoutAnimation(rv.context, R.anim.layout_animation_rise_up)
                    rv.scheduleLayoutAnimation()
                }
                .also { disposable.addDisposable(it) }
    }
}

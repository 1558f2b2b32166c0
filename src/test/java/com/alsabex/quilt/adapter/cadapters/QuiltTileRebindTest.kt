package com.alsabex.quilt.adapter.cadapters

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import app.analytics.AnalyticsPreferenceStore
import app.cards.ImageActionCard
import app.userprefs.UserPreferences
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.core.di.AppRequestManager
import com.google.gson.Gson
import io.reactivex.Observable
import maintenance.MaintenanceRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A dashboard row recycled from one card to the next acts on the card it now shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuiltTileRebindTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val preferences = AnalyticsPreferenceStore(UserPreferences(activity))

    /** The page's repository: it records the actions the cards hand it. */
    private val handled = mutableListOf<Action?>()
    private val repository = object : MaintenanceRepository {
        override val requestManager: AppRequestManager get() = throw UnsupportedOperationException()
        override fun getPreferences() = preferences
        override fun observeAction(): Observable<Action> = Observable.empty()
        override fun observeCode(): Observable<Int> = Observable.empty()
        override fun postRequest(apiPath: String, headersMap: Map<String, String>, includeEting: Boolean) = Observable.empty<MaintenanceRepository.Result2>()
        override fun fetchData(apiPath: String, includeEting: Boolean) = Observable.empty<MaintenanceRepository.Result2>()
        override fun handleAction(action: Action?) { handled += action }
        override fun setStatusCode(code: Int) {}
        override fun fetchResult(apiPath: String, byCacheEnabled: Boolean, headersMap: Map<String, String>, paramsMap: Map<String, String>) =
            Observable.empty<MaintenanceRepository.Result2>()
        override fun onCleared() {}
    }

    /** One row of [delegate] on screen, bound to each of [cards] in turn, as a scrolling list reuses it. */
    private fun row(delegate: BindingDelegate, vararg cards: Any): DelegateViewHolder.BindingHolder {
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        val holder = delegate.createViewHolder(parent)
        parent.addView(holder.itemView)
        cards.forEach { delegate.bind(holder, it, 0) }
        return holder
    }

    @Test
    fun imageCardWithoutActionDoesNotRunThePreviousCardsAction() {
        val withAction = Gson().fromJson("""{"action": {"type": "popup"}}""", ImageActionCard::class.java)
        val withoutAction = Gson().fromJson("""{}""", ImageActionCard::class.java)
        val holder = row(TileImageDelegate(repository), withAction, withoutAction)
        holder.itemView.performClick()
        assertEquals(emptyList<Action?>(), handled)
    }
}

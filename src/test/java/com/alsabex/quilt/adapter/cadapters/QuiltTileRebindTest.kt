/*
 * Binds dashboard cards through their delegates and adapters the way a recycling list does. row()
 * creates one view holder, attaches it to the activity's content and binds each card in turn, so
 * only the last card should show. Each test then checks that nothing the earlier card set
 * survives: its click action, its switch handling, its alert colour or its subtitle. A stub
 * repository records each action a card hands it, and its observables are empty, so nothing
 * arrives from a server. JUnit builds a fresh instance for each test, so the activity, the
 * preferences and the handled list start new every time.
 */
package com.alsabex.quilt.adapter.cadapters

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.SwitchCompat
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import app.analytics.AnalyticsPreferenceStore
import app.binding.CardDetailBinding
import app.cards.ExpandableImageCard
import app.cards.ImageActionCard
import app.cards.SectionCard
import app.cards.ToggleWarningCard
import app.sections.BaseSection
import app.sections.CarouselSection
import app.sections.ProgressSection
import app.userprefs.UserPreferences
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.AppRequestManager
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.quilt.adapter.wadapters.GridMaxFiveAdapter
import com.alsabex.quilt.adapter.wadapters.GridMaxTwoExpandableWidgetAdapter
import com.alsabex.quilt.repo.model.components.TelcoDetail
import com.google.gson.Gson
import io.reactivex.Observable
import maintenance.MaintenanceRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** A dashboard row recycled from one card to the next acts on the card it now shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuiltTileRebindTest {
    /**
     * A set-up activity gives the views a themed context and a content area to attach to.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The preference store that cards reach through getPreferences(); the switch test reads its
     * stored flag back from here.
     */
    private val preferences = AnalyticsPreferenceStore(UserPreferences(activity))

    /** The page's repository: it records the actions the cards hand it. */
    private val handled = mutableListOf<Action?>()
    private val repository = object : MaintenanceRepository {
        override val requestManager: AppRequestManager get() = GlideHelper.withContext(activity)
        override fun getPreferences() = preferences
        override fun observeAction(): Observable<Action> = Observable.empty()
        override fun observeCode(): Observable<Int> = Observable.empty()
        override fun postRequest(apiPath: String, headersMap: Map<String, String>, includeEting: Boolean) = Observable.empty<MaintenanceRepository.Result>()
        override fun fetchData(apiPath: String, includeEting: Boolean) = Observable.empty<MaintenanceRepository.Result>()
        // Each action a card passes on is appended, so an empty list means no card ran one.
        override fun handleAction(action: Action?) { handled += action }
        override fun setStatusCode(code: Int) {}
        override fun fetchResult(apiPath: String, byCacheEnabled: Boolean, headersMap: Map<String, String>, paramsMap: Map<String, String>) =
            Observable.empty<MaintenanceRepository.Result>()
        override fun onCleared() {}
    }

    /** One row of [delegate] on screen, bound to each of [cards] in turn, as a scrolling list reuses it. */
    private fun row(delegate: BindingDelegate, vararg cards: Any): DelegateViewHolder.BindingHolder {
        // Each call replaces the activity's content with a new parent, so only this row is on
        // screen.
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        val holder = delegate.createViewHolder(parent)
        parent.addView(holder.itemView)
        // Every card binds at position 0, as a recycled holder keeps its slot; the last card binds
        // over the earlier ones.
        cards.forEach { delegate.bind(holder, it, 0) }
        return holder
    }

    /** A finger's tap: down and up on the view, then what the tap posted. */
    private fun tap(view: android.view.View) {
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // Both events carry the same time and the point (1, 1) near the view's top-left
            // corner, with no meta state.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, it, 1f, 1f, 0))
        }
        // A click from ACTION_UP is posted rather than run at once, so the looper is idled before
        // the caller checks state.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun imageCardWithoutActionDoesNotRunThePreviousCardsAction() {
        // The first card carries a popup action and the second has none in its JSON.
        val withAction = Gson().fromJson("""{"action": {"type": "popup"}}""", ImageActionCard::class.java)
        val withoutAction = Gson().fromJson("""{}""", ImageActionCard::class.java)
        val holder = row(TileImageDelegate(repository), withAction, withoutAction)
        // Clicking the row after the second bind must not reach the action taken from the first
        // card.
        holder.itemView.performClick()
        assertEquals(emptyList<Action?>(), handled)
    }

    @Test
    fun switchKeptOnTheDeviceTogglesAfterASwitchThatRunsAnAction() {
        val serverSwitch = Gson().fromJson("""{"data": {"title": "Roaming", "desc": "Use data abroad", "warning": ""},
            "action": {"type": "toggle"}}""", ToggleWarningCard::class.java)
        val localSwitch = Gson().fromJson("""{"data": {"title": "Analytics", "desc": "Share usage data", "warning": "",
            "loadFromLocal": "analytics_load_from_local"}}""", ToggleWarningCard::class.java)
        // The server switch binds first, then the local one, whose loadFromLocal names the
        // preference key the switch should write.
        val holder = row(ToggleTileAdapter(repository), serverSwitch, localSwitch)
        // Uses a real touch rather than setChecked, so the switch's own listeners run as they
        // would after a finger.
        tap(holder.itemView.findViewById<SwitchCompat>(R.id.swToggle))
        // the switch flips and keeps its state, and the roaming card's action does not run
        assertTrue(holder.itemView.findViewById<SwitchCompat>(R.id.swToggle).isChecked)
        // The key is the loadFromLocal value from the second card's JSON.
        assertTrue(preferences.getBoolean("analytics_load_from_local", false))
        assertEquals(emptyList<Action?>(), handled)
    }

    @Test
    fun detailCardWithoutAlertDoesNotKeepThePreviousCardsErrorTitle() {
        // The overdue card has alertType "high" and the paid one has no alertType; the image is
        // empty in both.
        val overdue = Gson().fromJson("""{"data": {"image": "", "title": "Bill overdue", "alertType": "high"}}""", TelcoDetail::class.java)
        val paid = Gson().fromJson("""{"data": {"image": "", "title": "Bill paid"}}""", TelcoDetail::class.java)
        // Reads the title view through the row's generated binding, after both cards have bound.
        val title = (row(TelcoDetailDelegate(repository), overdue, paid).binding as CardDetailBinding).tvVoucherCode
        // The colour left by the overdue card would still be uiErr if the second bind did not
        // reset it.
        assertNotEquals(activity.getColor(R.color.uiErr), title.currentTextColor)
    }

    @Test
    fun carouselWithNoComponentsShowsOneEmptyColumn() {
        // A default CarouselSection, built with no components.
        val grid = row(GridMaxFiveAdapter(repository), CarouselSection()).itemView.findViewById<RecyclerView>(R.id.recycler)
        // GridLayoutManager refuses a span count below one, so an empty carousel is expected to
        // use one column rather than zero.
        assertEquals(1, (grid.layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun addonSectionWithNoItemsShowsAnEmptyGrid() {
        val section = Gson().fromJson("""{"data": {"sectionHeader": {"title": "Add-ons"}, "items": []}}""", SectionCard::class.java)
        // The section's items list is empty in the JSON. The inner grid's adapter must exist and
        // report no items, since a null adapter fails the equality with 0.
        assertEquals(0, row(AddonSectionAdapter(repository), section).itemView.findViewById<RecyclerView>(R.id.recycler).adapter?.itemCount)
    }

    @Test
    fun addonSectionWithoutSubtitleDoesNotKeepThePreviousSectionsSubtitle() {
        val withSubtitle = Gson().fromJson("""{"data": {"sectionHeader": {"title": "Data", "subtitle": "Top up"}}}""", SectionCard::class.java)
        val withoutSubtitle = Gson().fromJson("""{"data": {"sectionHeader": {"title": "Calls"}}}""", SectionCard::class.java)
        val holder = row(AddonSectionAdapter(repository), withSubtitle, withoutSubtitle)
        // After a section with a subtitle and then one without, the subtitle view must be hidden
        // rather than still showing "Top up".
        assertEquals(android.view.View.GONE, holder.itemView.findViewById<android.view.View>(R.id.subtitle).visibility)
    }

    @Test
    fun progressSectionWithoutHeaderBinds() {
        // There is no assertion: the test passes when binding a ProgressSection with an unset
        // header throws nothing.
        row(GridMaxTwoExpandableWidgetAdapter(repository), ProgressSection())
    }

    @Test
    fun expanderOfTheFirstOfTwoProgressSectionsOpensItsOwnGrid() {
        // Both rows sit in one vertical LinearLayout, so two holders from the same delegate are on
        // screen together.
        val parent = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }.also { activity.setContentView(it) }
        val delegate = GridMaxTwoExpandableWidgetAdapter(repository)
        val rows = (1..2).map {
            val section = ProgressSection().apply {
                // Each section's header holds one expandable card, and its body holds three image
                // cards without actions.
                header = BaseSection.SectionHeader().apply { components = listOf(Gson().fromJson("""{"data": {}}""", ExpandableImageCard::class.java)) }
                components = (1..3).map { Gson().fromJson("""{}""", ImageActionCard::class.java) }
            }
            // Each row gets its own holder, but both come from one delegate instance, so state
            // shared across holders would show up here.
            delegate.createViewHolder(parent).also { parent.addView(it.itemView); delegate.bind(it, section, 0) }
        }
        // One second of looper time lets the nested RecyclerViews lay out their children before
        // one is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Clicks the first child of the first row's expander list; the next second of looper time
        // runs what the click started.
        rows[0].itemView.findViewById<RecyclerView>(R.id.sectionExpander).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val shown = rows.map { it.itemView.findViewById<RecyclerView>(R.id.fullRecycler).visibility }
        // Only the first row's full grid may open; the second row's stays GONE.
        assertEquals(listOf(android.view.View.VISIBLE, android.view.View.GONE), shown)
    }
}

/*
 * Builds the poll-game card for a bonus screen and holds the views, adapter and view model it
 * uses. The inner PollCardHolder inflates the layout, then sets up a horizontal list that snaps
 * one card at a time, the two buttons, a video helper, the adapter and two LiveData observers.
 * Each bind asks the view model for polls; these reach the list through pollsLiveData, and vote
 * results reach PollObserver through voteResultLiveData. PollObserver then updates the adapter,
 * header and stored vote count and calls scrollToPositionDelayed. The lateinit view and adapter
 * fields are only set in inflateContent, so they must not be read before it has run.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view

import app.analytics.poll.PollGameTracker
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.ui.card.BaseCardView
import carddecoration.PollCardDecoration
import com.alsabex.quilt.adapter.cadapters.ContactClickListener
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.FragmentActionClickListener
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.noncircles.ui.multiwidget.view.PollProgressHeaderLayout
import com.alsabex.selfcare.ui.bonus.pollgame.PollGameRecyclerViewVideoHelper
import com.alsabex.selfcare.ui.fragment.BonusScreenFragment
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollGameRecyclerViewAdapter
import com.alsabex.selfcare.v2.ecosystem.pg.vm.PGViewModel
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import decoration.HorizontalSpacingDecoration
import org.koin.core.component.inject
import app.userprefs.CredentialsPreferences
import app.userprefs.UserPreferences
import widget.multi.MultiWidgetContract as WidgetHost

class PGView(
    val context: Context,
    component: BonusScreenFragment,
    widgetHost: BonusScreenFragment
) {

    /**
     * Assigned after pgVideoHelper is built, so the helper reads it through a lambda instead of
     * taking it at construction.
     */
    lateinit var pollAdapter: PollGameRecyclerViewAdapter

    lateinit var ppvHeader: PollProgressHeaderLayout

    lateinit var rvPolls: RecyclerView

    lateinit var btnSuggestQuestion: Button

    lateinit var btnPastPollResults: Button

    lateinit var pgVideoHelper: PollGameRecyclerViewVideoHelper

    /**
     * Lifecycle owner for the video helper and both observers, and it is also handed to the
     * adapter.
     */
    val host: WidgetHost = widgetHost

    /**
     * Each injector resolves its dependency from the fragment's Koin on first access, not at construction.
     */
    val countStore: UserPreferences by lazy(PGViewUserPreferencesInjector(component))

    private val configStore: CredentialsPreferences by lazy(PGViewCredentialsPreferencesInjector(component))

    val pollViewModel: PGViewModel by lazy(PGViewPGViewModelInjector(component))

    /**
     * Kept as a Lazy rather than delegated, and its value is first read when the adapter is built.
     */
    val pollCardStore: Lazy<PollGameTracker> = lazy(PGViewTrackerInjector(component))

    val layoutId: Int = R.layout.poll_card_recycler_view

    /**
     * Lives as long as this PGView, so every adapter built by a later inflateContent call gets the
     * same pool.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * Inner, so it can read and assign the PGView fields and view model.
     */
    inner class PollCardHolder : BaseCardView(this@PGView.context) {
        override fun getLayoutId(): Int =
            this@PGView.layoutId

        // Ignores the model; each bind only starts a fetch, and the polls arrive later through
        // pollsLiveData.
        override fun bindData(model: BaseDataModel?) {
            pollViewModel.fetchPolls()
        }

        override fun getTitle(): String? = null

        override fun hasAction(): Boolean = false

        // Info stays hidden unless configStore reports isNonCircles as true.
        override fun isInfoHidden(): Boolean =
            !configStore.isNonCircles

        override fun inflateContent(view: View) {
            val pollTitle: TextView = view.findViewById(R.id.tv_poll_title)
            ppvHeader = view.findViewById(R.id.ppvHeader)
            rvPolls = view.findViewById(R.id.poll_card_recycler_view_id)
            btnSuggestQuestion = view.findViewById(R.id.btn_suggest_poll)
            btnPastPollResults = view.findViewById(R.id.btn_poll_results)

            val pollGameDecoration = PollCardDecoration(this@PGView.context)
            val spacingDecoration =
                HorizontalSpacingDecoration(this@PGView.context.resources.getDimensionPixelOffset(R.dimen.mp_standard))

            // A horizontal list with PagerSnapHelper makes each swipe settle on a single poll
            // card.
            var manager: RecyclerView.LayoutManager = LinearLayoutManager(rvPolls.context, LinearLayoutManager.HORIZONTAL, false)
            rvPolls.layoutManager = manager
            // Keeps the horizontal list from passing its scrolling to an enclosing scrolling
            // parent.
            rvPolls.isNestedScrollingEnabled = false

            PagerSnapHelper().attachToRecyclerView(rvPolls)

            rvPolls.addItemDecoration(pollGameDecoration)
            rvPolls.addItemDecoration(spacingDecoration)

            // The flag is read only at inflation, so a change takes effect on the next
            // inflateContent.
            btnPastPollResults.visibility = if (FeatureFlags.getInstance().pollGameResultEnabled()) View.VISIBLE else View.GONE

            ppvHeader.setOnClickListener(PollDailyProgressClickListener())
            btnSuggestQuestion.setOnClickListener(
                ContactClickListener(7, this@PGView)
            )
            btnPastPollResults.setOnClickListener(
                FragmentActionClickListener(5, this@PGView)
            )

            // The lambda defers the pollAdapter lookup, because pollAdapter is assigned a few
            // lines below.
            pgVideoHelper = PollGameRecyclerViewVideoHelper(rvPolls) { pollAdapter }
            pgVideoHelper.addListeners()

            // The helper follows the host widget state lifecycle, so it receives that lifecycle's
            // events.
            host.getWidgetState().lifecycle.addObserver(pgVideoHelper)

            pollAdapter = PollGameRecyclerViewAdapter(
                recycledViewPool,
                host,
                countStore,
                PGViewVotePollAction(this@PGView),
                pollCardStore.value,
                PGViewRequestManagerProvider(this@PGView)
            )
            rvPolls.adapter = pollAdapter

            // Observers are registered after rvPolls.adapter is set because both touch pollAdapter
            // and ppvHeader; LiveData stops delivering once host.getWidgetState() is destroyed.
            pollViewModel.pollsLiveData.observe(
                host.getWidgetState(),
                SwitchingObserver<List<Poll>>(SwitchingObserver.POLLING_GAME, this@PGView)
            )

            pollViewModel.voteResultLiveData.observe(
                host.getWidgetState(),
                PollObserver(0, this@PGView)
            )
        }
    }

    /**
     * Positions of zero or below are ignored, so the first card is never scrolled to. For example,
     * scrollToPositionDelayed(3, 1500) posts a task that scrolls to card 3 after 1500 ms.
     */
    fun scrollToPositionDelayed(position: Int, delay: Long) {
        if (position <= 0) return
        // Relies on inflateContent having assigned rvPolls and its layout manager; otherwise this
        // line throws.
        val layoutManager = rvPolls.layoutManager!!
        val positionSnapper = ScrollToPositionTask(layoutManager, position)
        // The task keeps this layout manager and position and runs later on the list's message
        // queue.
        this.rvPolls.postDelayed(positionSnapper, delay)
    }
}

/*
 * Lifecycle observer that keeps videos in a RecyclerView paused around the visible row. On resume
 * it attaches a scroll listener and a global layout listener; on pause it pauses the first fully
 * visible video and detaches both. When scrolling settles, the players in the rows just before and
 * after the first fully visible row are paused. Each layout pass hands the helper to
 * readyCallback, which can then call initFirstVisibleVideo. Despite the names, initPlayer and
 * initFirstVisibleVideo pause players rather than start them.
 */
package com.alsabex.selfcare.ui.bonus.pollgame

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class PollGameRecyclerViewVideoHelper(val recyclerView: RecyclerView?, val readyCallback: (PollGameRecyclerViewVideoHelper) -> Unit) :
    LifecycleObserver {

    /**
     * Captures this helper, so readyCallback receives it on every layout pass while attached, not
     * only the first.
     */
    private val layoutAction = {
        readyCallback(this)
    }

    // Single instance so the listener added on resume is the one removed on pause
    private val globalLayoutListener = AddGlobalLayoutListener(layoutAction)

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    // Example: firstPos 3 pauses rows 2 and 4, not 3. With no fully visible row
                    // firstPos is NO_POSITION (-1), so rows -2 and 0 are looked up and an
                    // unlaid-out position yields null.
                    val firstPos = layoutManager.findFirstCompletelyVisibleItemPosition()
                    val prevView = layoutManager.findViewByPosition(firstPos - 1)
                    val nextView = layoutManager.findViewByPosition(firstPos + 1)
                    initPlayer(prevView)
                    initPlayer(nextView)
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    internal fun setListeners() {
        addListeners()
    }

    fun initFirstVisibleVideo() {
        val layoutManager = recyclerView?.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val firstPos = layoutManager.findFirstCompletelyVisibleItemPosition()
            val firstView = layoutManager.findViewByPosition(firstPos)
            initPlayer(firstView)
        }
    }

    fun addListeners() {
        // Removing first keeps repeated calls from registering the scroll listener twice.
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView?.addOnScrollListener(scrollListener)
        recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    internal fun onPause() {
        // Pauses the first fully visible video before the listeners are detached.
        initFirstVisibleVideo()
        recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        recyclerView?.removeOnScrollListener(scrollListener)
    }

    companion object {
        /**
         * A null view or a row without R.id.videoView is skipped.
         */
        fun initPlayer(view: View?) {
            val player = view?.findViewById<YouTubePlayerView>(R.id.videoView) ?: return
            player.getYouTubePlayerWhenReady(PlayerReadyListener())
        }
    }
}

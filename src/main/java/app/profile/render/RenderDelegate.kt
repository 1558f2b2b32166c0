/*
 * Holds the profile screen's list, refresh layout and title views and forwards rendering to the
 * current strategy. All three views must be assigned before render, which attaches the strategy's
 * adapter and then binds the state.
 */
package app.profile.render

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel

class RenderDelegate {
    lateinit var rvData: RecyclerView
    lateinit var srlRefresh: SwipeRefreshLayout
    lateinit var toolbarTitle: TextView
    var strategy: RenderStrategy<ProfileViewModel.ProfileState>? = null

    /** Pull-to-refresh goes to the strategy shown. */
    fun refresh() { strategy?.refresh() }

    fun render(data: ProfileViewModel.ProfileState) {
        // Throws when no strategy has been set.
        val renderStrategy = strategy ?: throw IllegalStateException("call setStrategy() before render!")
        renderStrategy.attachAdapter(rvData)
        renderStrategy.bind(data, rvData, srlRefresh, toolbarTitle)
    }
}

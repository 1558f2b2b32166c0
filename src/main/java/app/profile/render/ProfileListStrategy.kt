/*
 * Renders the loaded profile settings list into a RecyclerView through one ProfileSettingsAdapter
 * built with the strategy. attachAdapter installs that adapter, bind replaces its items and
 * replays a rise-up layout animation, and refresh asks the view model to fetch data again.
 */
package app.profile.render

import android.content.Context
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.profile.ProfileSettingsAdapter
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel

class ProfileListStrategy(context: Context, private val viewModel: ProfileViewModel) : RenderStrategy<ProfileViewModel.ProfileState.LoadedState> {
    private val adapter = ProfileSettingsAdapter(context, viewModel)

    override fun bind(data: ProfileViewModel.ProfileState.LoadedState, recyclerView: RecyclerView, refreshLayout: SwipeRefreshLayout, titleView: TextView) {
        // Stops the refresh spinner on every bind, whether or not a refresh started it.
        refreshLayout.isRefreshing = false
        // Replace the adapter's items with the new list
        adapter.items.clear()
        adapter.items.addAll(data.items)
        adapter.notifyDataSetChanged()
        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.layout_animation_rise_up)
        recyclerView.scheduleLayoutAnimation()
    }

    override fun attachAdapter(recyclerView: RecyclerView) {
        // Keeps any ProfileSettingsAdapter already attached, even one from another strategy
        // instance, and installs this adapter only when the view has none or one of another type.
        if (recyclerView.adapter == null || recyclerView.adapter !is ProfileSettingsAdapter) {
            recyclerView.adapter = adapter
        }
    }

    override fun refresh() {
        viewModel.fetchData()
    }
}

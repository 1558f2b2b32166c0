/*
 * Renders the profile image state as a quilt of widget sections. attachAdapter installs the
 * factory-made quilt adapter, bind sets the toolbar title from grid sections and then passes the
 * widget list to the adapter and stops the spinner, and refresh asks the view model to fetch
 * again.
 */
package app.profile.render

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapter.DelegateAdapter
import app.sections.GridSection
import app.support.AdapterFactory
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import com.alsabex.selfcare.util.clearItemDecorations

class ProfileSectionStrategy(private val viewModel: ProfileViewModel) : RenderStrategy<ProfileViewModel.ProfileState.ProfileImageState> {
    private val adapter = AdapterFactory.createQuiltAdapter(viewModel)

    override fun attachAdapter(recyclerView: RecyclerView) {
        // Keeps any DelegateAdapter already attached; otherwise the view's item decorations are
        // cleared before the quilt adapter is set.
        if (recyclerView.adapter == null || recyclerView.adapter !is DelegateAdapter) {
            recyclerView.clearItemDecorations()
            recyclerView.adapter = adapter
        }
    }

    override fun bind(data: ProfileViewModel.ProfileState.ProfileImageState, recyclerView: RecyclerView, refreshLayout: SwipeRefreshLayout, titleView: TextView) {
        val response = data.quiltResponse
        // Every grid section sets the title, so the last one wins
        for (widget in response.pageWidgets) {
            if (widget is GridSection) {
                // A grid section with no header or title writes an empty title. With no grid
                // sections the title is left unchanged.
                val title = widget.header?.title ?: ""
                titleView.text = title
            }
        }
        adapter.setData(response.widgetList)
        refreshLayout.isRefreshing = false
    }

    override fun refresh() {
        viewModel.fetchData()
    }
}

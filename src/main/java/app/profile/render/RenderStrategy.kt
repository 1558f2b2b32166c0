/*
 * Contract for drawing one kind of profile state. @UnsafeVariance lets the covariant T be taken as
 * bind's parameter.
 */
package app.profile.render

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel

interface RenderStrategy<out T : ProfileViewModel.ProfileState> {
    fun bind(data: @UnsafeVariance T, recyclerView: RecyclerView, refreshLayout: SwipeRefreshLayout, titleView: TextView)
    fun attachAdapter(recyclerView: RecyclerView)
    fun refresh()
}

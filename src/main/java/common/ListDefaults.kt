package common

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The FAQ lists' common setup: a fixed-size list with a divider between its rows. */
fun RecyclerView.applyListDefaults() {
    setHasFixedSize(true)
    val orientation = (layoutManager as? LinearLayoutManager)?.orientation ?: RecyclerView.VERTICAL
    addItemDecoration(DividerItemDecoration(context, orientation))
}

/*
 * Base adapter whose item count follows a replaceable items list, which DiffListTransformer swaps.
 */
package com.alsabex.selfcare.v2.widgets

import androidx.recyclerview.widget.RecyclerView

abstract class RxRecyclerAdapter<T1, T2: RecyclerView.ViewHolder> : RecyclerView.Adapter<T2>() {

    var items: List<T1> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }
}

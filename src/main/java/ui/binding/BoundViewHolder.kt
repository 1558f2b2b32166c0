/*
 * Holder for SimpleContainerBaseBinding, with TYPE_DEFAULT set to view type 0.
 */
package ui.binding

import androidx.recyclerview.widget.RecyclerView
import app.databinding.SimpleContainerBaseBinding

class BoundViewHolder(val binding: SimpleContainerBaseBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val TYPE_DEFAULT = 0
    }
}

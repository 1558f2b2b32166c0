package binding

import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.v2.referral.model.Leader

/**
 * The leaderboard's list: its rows are BindingViewHolders, each bound to the leader at its position.
 */
abstract class BindingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var leaders: List<Leader> = emptyList()

    override fun getItemCount(): Int = leaders.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        (holder as BindingViewHolder<Leader>).binding.apply {
            // the row's layout variable (its name, rank and count), then the adapter's own styling
            setVariable(0, leaders[position])
            executePendingBindings()
        }
        holder.bind(leaders[position])
    }
}

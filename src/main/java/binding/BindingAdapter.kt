package binding

import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.v2.referral.model.Leader

/**
 * The leaderboard's list: its rows are BindingViewHolders, each handed the leader at its position.
 */
abstract class BindingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var leaders: List<Leader> = emptyList()

    override fun getItemCount(): Int = leaders.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        (holder as BindingViewHolder<Leader>).bind(leaders[position])
    }
}

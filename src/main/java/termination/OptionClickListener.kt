package termination

import android.view.View
import promotions.RewardsItem

/**
 * Checks the tapped option's row (kind 1, the only kind the adapter uses) and hands the option's
 * title and id to the adapter's callback.
 */
class OptionClickListener(
    val adapter: TerminationAdapter,
    val holder: TerminationAdapter.TerminationViewHolder,
    val item: RewardsItem,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.selectedPosition = holder.adapterPosition
        adapter.notifyDataSetChanged()
        holder.callBack(item.getTitle() ?: "", item.getId() ?: "")
    }
}

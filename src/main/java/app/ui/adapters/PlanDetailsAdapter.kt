package app.ui.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Lists a plan's details one per row, followed by the price that applies thereafter when there is
 * one.
 */
class PlanDetailsAdapter : RecyclerView.Adapter<PlanDetailsAdapter.RowHolder>() {

    var planDetails: ArrayList<String> = ArrayList()
    var thereafterPrice: String? = null

    class RowHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun getItemCount() = planDetails.size + if (thereafterPrice != null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        holder.textView.text = planDetails.getOrNull(position) ?: thereafterPrice
    }
}

/*
 * RecyclerView adapter that lists each RewardsItem as a radio-button row from
 * termination_revoke_row, using the item's title as the label. The row whose adapter position
 * equals selectedPosition is shown checked. Each click goes to a new OptionClickListener built
 * from the adapter, the holder, the item and 1.
 */
package termination

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import termination.OptionClickListener
import promotions.RewardsItem

class TerminationAdapter(val callBack: (title: String, value: String) -> Unit , val optionsList:List<RewardsItem>): RecyclerView.Adapter<TerminationAdapter.TerminationViewHolder>() {
    /**
     * Index of the checked row; -1 leaves every row unchecked.
     */
    var selectedPosition=-1

    override fun getItemCount(): Int {
        return optionsList.size
    }

    override fun onBindViewHolder(holder: TerminationViewHolder, position: Int) {
        val item=optionsList[position]
        val radioButton=holder.itemView.findViewById<RadioButton>(R.id.radio_selection)
            radioButton.text=item.getTitle()
        // This is set on every bind because recycled views keep their old checked state. It
        // compares against holder.adapterPosition rather than position.
        radioButton.isChecked=selectedPosition==holder.adapterPosition

        radioButton.setOnClickListener(
            OptionClickListener(
                this,
                holder,
                item,1
            )
        )

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TerminationAdapter.TerminationViewHolder {
        // attachToRoot is false so that RecyclerView adds the row itself.
        val view=LayoutInflater.from(parent.context).inflate(R.layout.termination_revoke_row,parent,false)
       return TerminationViewHolder(
            view,callBack
        )
    }

    class TerminationViewHolder(itemView: View, val callBack: (title: String, value: String) -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        companion object{
            val viewType=0
        }

    }
}

package options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import adapter.BaseListAdapter
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.model.BaseDataModel

/**
 * A list of switch rows, one per [OptionItem]. A tap asks the listener first; when it answers true
 * the row's stored toggle is switched here and the listener hears of it.
 */
open class OptionListAdapter(
    protected val activity: FragmentActivity,
    private val listener: OptionView.Listener
) : BaseListAdapter() {

    private val options = ArrayList<OptionItem>()
    private val shown = ArrayList<Pair<OptionItem, OptionView>>()

    /** Adds a row; with refresh, rows already on screen are bound again at once. */
    fun addOption(item: OptionItem, refresh: Boolean) {
        options.add(item)
        if (refresh) shown.forEach { (option, view) -> view.bind(option) }
    }

    override fun getLayoutId(): Int = R.layout.option_item_row

    override fun createView(convertView: View?, inflater: LayoutInflater, parent: ViewGroup?): View {
        val list = LinearLayout(activity)
        list.orientation = LinearLayout.VERTICAL
        shown.clear()
        for (item in options) {
            val view = OptionView(inflater.inflate(getLayoutId(), list, false))
            view.bind(item)
            view.root.setOnClickListener { onTap(item) }
            list.addView(view.root)
            shown.add(item to view)
        }
        return list
    }

    private fun onTap(item: OptionItem) {
        if (!item.enabled) return
        if (listener.onOptionSelected(item.id)) {
            item.option.setChecked(!item.option.isChecked())
            listener.onSwitchChanged(item.id)
        }
        shown.forEach { (option, view) -> view.bind(option) }
    }

    override fun bindData(model: BaseDataModel?) {
    }
}

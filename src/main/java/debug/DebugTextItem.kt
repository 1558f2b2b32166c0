package debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import adapter.BaseListAdapter
import com.alsabex.selfcare.data.model.BaseDataModel

/** A debug settings row of text: a title and, under it, a value; with neither it is a blank spacer. */
class DebugTextItem @JvmOverloads constructor(private val title: String? = null, private val value: String? = null) :
    BaseListAdapter() {

    override fun getLayoutId(): Int = 0

    override fun createView(convertView: View?, inflater: LayoutInflater, parent: ViewGroup?): View {
        val padding = (16 * inflater.context.resources.displayMetrics.density).toInt()
        return TextView(inflater.context).apply {
            setPadding(padding, padding / 2, padding, padding / 2)
            text = listOfNotNull(title, value).joinToString("\n")
        }
    }

    override fun bindData(model: BaseDataModel?) {
    }
}

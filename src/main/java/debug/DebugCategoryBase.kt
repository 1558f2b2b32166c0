/*
 * Collects rows through addEntry, and on createView stacks each row's new view in a fresh vertical
 * LinearLayout, adding a one-pixel divider after the rows flagged for one. bindData passes the
 * model to every row in order. Toggle rows get the section's listener when they are added, so
 * their taps reach the screen.
 */
package debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import adapter.BaseListAdapter
import com.alsabex.selfcare.data.model.BaseDataModel

/** A debug settings section: its rows, one under the other, each optionally followed by a divider. */
abstract class DebugCategoryBase(val activity: FragmentActivity, val listener: DebugActions.Listener) : BaseListAdapter() {

    private val entries = ArrayList<Pair<BaseListAdapter, Boolean>>()

    fun addEntry(entry: BaseListAdapter, divider: Boolean) {
        if (entry is DebugToggleItem) entry.listener = listener
        entries.add(entry to divider)
    }

    override fun getLayoutId(): Int = 0

    override fun createView(convertView: View?, inflater: LayoutInflater, parent: ViewGroup?): View {
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        for ((entry, divider) in entries) {
            // Each row builds a new view, with a null convertView, on every createView call.
            layout.addView(entry.createView(null, inflater, layout))
            if (divider) {
                layout.addView(View(activity).apply { setBackgroundColor(0x1F000000) },
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1))
            }
        }
        return layout
    }

    override fun bindData(model: BaseDataModel?) {
        entries.forEach { it.first.bindData(model) }
    }
}

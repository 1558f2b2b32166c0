/*
 * A settings list section. createView inflates category_item, sets the title from titleRes and
 * appends the view that content creates into the category container. bindData passes the model
 * straight on to content, so the section has no state of its own.
 */
package category

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import adapter.BaseListAdapter
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.model.BaseDataModel

/** A titled section of a settings list, with [content]'s rows under the title. */
class CategoryItem(
    private val context: Context,
    @StringRes private val titleRes: Int,
    private val content: BaseListAdapter
) : BaseListAdapter() {

    override fun getLayoutId(): Int = R.layout.category_item

    override fun createView(convertView: View?, inflater: LayoutInflater, parent: ViewGroup?): View {
        // convertView is ignored, so each call inflates a fresh section. Passing null to content
        // also makes it build a fresh row view rather than reuse one.
        val view = inflater.inflate(getLayoutId(), parent, false)
        view.findViewById<TextView>(R.id.category_title).text = context.getString(titleRes)
        val container = view.findViewById<LinearLayout>(R.id.category_container)
        container.addView(content.createView(null, inflater, container))
        return view
    }

    override fun bindData(model: BaseDataModel?) {
        content.bindData(model)
    }
}

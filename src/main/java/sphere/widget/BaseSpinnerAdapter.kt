/*
 * Base ArrayAdapter for spinners whose subclasses supply only a text label per position. The
 * closed spinner and the dropdown rows both go through bindView. On first use bindView inflates a
 * layout containing a text1 TextView; recycled rows are reused through a holder stored in the view
 * tag.
 */
package sphere.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.alsabex.selfcare.au.R

abstract class BaseSpinnerAdapter<T>(context: Context?, items: List<T>?) :
    ArrayAdapter<T>(context, android.R.layout.simple_spinner_item, items) {
    /**
     * context must be non-null here; the !! throws otherwise.
     */
    val inflater: LayoutInflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    abstract fun getLabel(position: Int): String?
    final override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindView(inflater, convertView, parent, android.R.layout.simple_dropdown_item_1line, getLabel(position))
    }

    final override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindView(inflater, convertView, parent, R.layout.item_sphere_spinner, getLabel(position))
    }

    class ShopCountryHolder(view: View) {
        val label: TextView = view.findViewById(android.R.id.text1)
    }

    companion object {
        fun bindView(inflater: LayoutInflater, convertView: View?, parent: ViewGroup, resource: Int, label: String?): View {
            var convertView = convertView
            val holder: ShopCountryHolder
            // A new row stores its holder in the tag. A recycled row reads the holder back, which
            // needs the row to come from one of these two layouts.
            if (convertView == null) {
                convertView = inflater.inflate(resource, parent, false)
                holder = ShopCountryHolder(convertView)
                convertView.tag = holder
            } else {
                holder = convertView.tag as ShopCountryHolder
            }
            // A null label leaves the row text empty.
            holder.label.text = label
            return convertView
        }
    }
}

package ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.selfcare.data.model.BaseDataModel

/**
 * One row of a list screen: it names its layout, builds (or reuses) its view, and takes the
 * screen's data model.
 */
abstract class BaseListAdapter {

    abstract fun getLayoutResource(): Int

    abstract fun createView(view: View?, inflater: LayoutInflater?, parent: ViewGroup?): View?

    abstract fun bindData(model: BaseDataModel?)
}

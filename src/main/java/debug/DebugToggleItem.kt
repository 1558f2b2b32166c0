package debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Switch
import adapter.BaseListAdapter
import com.alsabex.selfcare.data.model.BaseDataModel
import settings.Initializer

/**
 * A debug settings switch for one stored flag. A tap runs the row's action (code) on the screen,
 * and the flag changes only when the screen allows it. subtitleRes and iconRes are 0 for none.
 */
class DebugToggleItem @JvmOverloads constructor(
    val code: Int,
    private val titleRes: Int,
    private val subtitleRes: Int,
    private val iconRes: Int,
    showSwitch: Boolean,
    private val checkable: Initializer.CheckableItem,
    private val enabled: Boolean = true
) : BaseListAdapter() {

    var listener: DebugActions.Listener? = null
    private var switch: Switch? = null
    /** Set while the switch is moved from code, so that the move is not taken for a tap. */
    private var updating = false

    /** Sets the flag and shows it. */
    fun setChecked(checked: Boolean) {
        checkable.setChecked(checked)
        show(checked)
    }

    private fun show(checked: Boolean) {
        updating = true
        switch?.isChecked = checked
        updating = false
    }

    override fun getLayoutId(): Int = 0

    override fun createView(convertView: View?, inflater: LayoutInflater, parent: ViewGroup?): View {
        val context = inflater.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val view = Switch(context)
        view.setPadding(padding, padding / 2, padding, padding / 2)
        view.text = context.getString(titleRes) + if (subtitleRes != 0) "\n" + context.getString(subtitleRes) else ""
        if (iconRes != 0) view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
        view.isChecked = checkable.isChecked
        view.alpha = if (enabled) 1f else 0.5f
        switch = view
        view.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            if (!updating) {
                if (listener?.handleDebugAction(code) == true) checkable.setChecked(isChecked) else show(checkable.isChecked)
            }
        }
        return view
    }

    override fun bindData(model: BaseDataModel?) {
    }
}

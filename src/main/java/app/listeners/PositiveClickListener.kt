package app.listeners

import android.view.View
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.v2.quiltV2.view.DashboardDialogFragment
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment

/**
 * Click listener for positive buttons; [kind] selects the branch and [target] is cast to its type.
 */
class PositiveClickListener(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as DiscoverDialogFragment).confirm()
            // The categories screen's contact button opens the same contact screen as "can't find".
            2 -> SwitchClickListener(6, target).onClick(view)
            3 -> {
                target as DashboardDialogFragment
                val action = target.arguments?.getSerializable("x_pos_action") as? Action
                if (action != null) {
                    target.listener?.handleAction(action, target.arguments?.getBundle("x_bundle"))
                    ClevertapUtils.logAction(action)
                }
                val manager = target.fragmentManager
                if (manager != null && !manager.isStateSaved) {
                    target.dismiss()
                }
            }
            else -> (target as SpeedTestFragment).shareToInstagram()
        }
    }
}

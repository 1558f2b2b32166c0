/*
 * Click handler for a tooltip's close button: it fades the container out over 400 ms, dismisses
 * the tip view and stops the container taking clicks, then schedules the dismiss action 200 ms
 * later and tells the close listener. ShowTooltipAction passes the queue's advance runnable as
 * dismissAction, so closing a tip is what lets the next queued tooltip appear.
 */
package app.tooltip;

import android.view.View;

import com.alsabex.selfcare.ui.widget.tooltip.ToolTipRelativeLayout;
import com.alsabex.selfcare.ui.widget.tooltip.ToolTipView;

public final class TooltipDismissListener implements View.OnClickListener {

    public final ToolTipRelativeLayout tooltipLayout;
    public final ToolTipView tooltipView;
    public final Runnable dismissAction;
    public final TipCloseListener onDismiss;

    public TooltipDismissListener(ToolTipRelativeLayout tooltipLayout,
                                  ToolTipView tooltipView,
                                  Runnable dismissAction,
                                  TipCloseListener onDismiss) {
        this.tooltipLayout = tooltipLayout;
        this.tooltipView = tooltipView;
        this.dismissAction = dismissAction;
        this.onDismiss = onDismiss;
    }

    @Override
    public final void onClick(View view) {
        ToolTipRelativeLayout layout = tooltipLayout;
        layout.animate().setDuration(400L).alpha(0.0F);
        tooltipView.dismiss();
        // Undoes the setClickable(true) made when ShowTooltipAction showed the tip.
        layout.setClickable(false);
        if (dismissAction != null) {
            layout.postDelayed(dismissAction, 200L);
        }
        if (onDismiss != null) {
            onDismiss.onClose();
        }
    }
}

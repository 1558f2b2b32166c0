/*
 * Immutable description of one queued tooltip, built in two shapes. The payload constructor
 * carries an object for SelfCareTooltipAction and leaves title, text, views and activity null. The
 * other constructor carries text, an anchor view, its container and a close callback, and always
 * uses a new ShowTooltipAction. Both derive priority from type through priorityFor, and
 * TooltipQueue's comparator sorts on that priority.
 */
package app.tooltip;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alsabex.selfcare.ui.widget.tooltip.ToolTipRelativeLayout;

public final class TooltipRequest {

    public final int type;
    public final int priority;
    public final String title;
    public final String description;
    public final Object payload;
    public final View anchorView;
    public final ToolTipRelativeLayout tooltipContainer;
    public final TooltipAction action;
    public final TipCloseListener dismissCallback;
    public final Activity activity;

    /**
     * action may be null, in which case TooltipQueue ends its chain when this request is polled.
     */
    public TooltipRequest(int type, Object payload, TooltipQueue.SelfCareTooltipAction action) {
        this.type = type;
        this.priority = priorityFor(type);
        this.title = null;
        this.description = null;
        this.payload = payload;
        this.anchorView = null;
        this.tooltipContainer = null;
        this.action = action;
        this.dismissCallback = null;
        this.activity = null;
    }

    public TooltipRequest(
            int type,
            String title,
            String description,
            View anchorView,
            ToolTipRelativeLayout tooltipContainer,
            TipCloseListener dismissCallback,
            FragmentActivity activity
    ) {
        this.activity = activity;
        this.type = type;
        this.priority = priorityFor(type);
        this.title = title;
        this.description = description;
        this.payload = null;
        this.anchorView = anchorView;
        this.tooltipContainer = tooltipContainer;
        this.action = new TooltipQueue.ShowTooltipAction();
        this.dismissCallback = dismissCallback;
    }

    // Maps a tooltip type to its queue priority; lower values are shown first.
    public static int priorityFor(int type) {
        int priority;
        switch (type) {
            case 100:
                priority = 100;
                break;
            case 200:
                priority = 200;
                break;
            case 300:
                priority = 300;
                break;
            case 400:
                priority = 400;
                break;
            case 500:
                priority = 500;
                break;
            // Types 697 to 699 sort in reverse: 699 gets 601, ahead of 698 at 602 and 697 at 603.
            // All three come after 500 and ahead of unlisted types, which share 700.
            case 697:
                priority = 603;
                break;
            case 698:
                priority = 602;
                break;
            case 699:
                priority = 601;
                break;
            default:
                priority = 700;
                break;
        }
        return priority;
    }

}

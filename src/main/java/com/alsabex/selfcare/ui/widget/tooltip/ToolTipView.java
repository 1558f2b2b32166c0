/*
 * Places a ToolTip's content just below its anchor, centred on it and clamped within the parent's
 * width, once layout has given both their sizes. Placement runs in a single pre-draw pass
 * registered by setToolTip, so setToolTip must be called before the view is drawn. dismiss() fades
 * the tip out and then removes it from its parent.
 */
package com.alsabex.selfcare.ui.widget.tooltip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * Shows a ToolTip's content below its anchor view, centred on the anchor and kept inside the
 * ToolTipRelativeLayout that holds it. dismiss() fades it out and removes it from that layout.
 */
public class ToolTipView extends LinearLayout implements ViewTreeObserver.OnPreDrawListener {

    private ToolTip toolTip;
    private View anchorView;

    public ToolTipView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setToolTip(ToolTip toolTip, View anchorView) {
        this.toolTip = toolTip;
        this.anchorView = anchorView;
        if (toolTip.contentView != null) {
            addView(toolTip.contentView);
        }
        setEnabled(toolTip.enabled);
        // Positioning waits for the next pre-draw, when the tip's own width and the anchor's
        // screen position are known.
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    /** Places the tip once its size and its anchor's position are known. */
    @Override
    public boolean onPreDraw() {
        // The listener is removed first, so placement and the grow animation happen only once.
        getViewTreeObserver().removeOnPreDrawListener(this);
        View parent = (View) getParent();
        if (parent == null) {
            return true;
        }
        int[] parentPosition = new int[2];
        parent.getLocationOnScreen(parentPosition);
        int[] anchorPosition = new int[2];
        anchorView.getLocationOnScreen(anchorPosition);
        // The anchor's centre is measured from the parent's left edge, because setX and setY are
        // relative to the parent.
        float anchorCentre = anchorPosition[0] - parentPosition[0] + anchorView.getWidth() / 2f;
        // For example, a parent 400 wide, a tip 120 wide and an anchor centre at 30 give 30 - 60 =
        // -30, which is clamped to 0. The upper bound keeps the tip's right edge inside the
        // parent.
        float x = Math.max(0f, Math.min(anchorCentre - getWidth() / 2f, parent.getWidth() - getWidth()));
        setX(x);
        setY(anchorPosition[1] - parentPosition[1] + anchorView.getHeight());
        if (toolTip.animationType == ToolTip.AnimationType.FROM_MASTER_VIEW) {
            // The pivot is placed over the anchor's centre along the tip's top edge, so after
            // clamping the tip still grows out of the anchor. In the example above, the pivot is
            // at 30.
            setPivotX(anchorCentre - x);
            setPivotY(0f);
            setScaleX(0f);
            setScaleY(0f);
            animate().scaleX(1f).scaleY(1f).setDuration(300L);
        }
        return true;
    }

    public void dismiss() {
        // The tip is removed from its parent only after the fade ends. The parent check covers a
        // tip that has already been detached.
        animate().alpha(0f).setDuration(300L).withEndAction(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(ToolTipView.this);
                }
            }
        });
    }
}

package com.alsabex.selfcare.ui.widget.tooltip;

import android.view.View;

/**
 * What a ToolTipView shows: its content view, whether that view takes input, and how the tip
 * appears.
 */
public final class ToolTip {

    /** FROM_MASTER_VIEW grows the tip out of its anchor. */
    public enum AnimationType {
        FROM_MASTER_VIEW
    }

    public View contentView;
    public boolean enabled;
    public AnimationType animationType;
}

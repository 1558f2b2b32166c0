/*
 * Keeps a roaming usage card's views: a gauge with title, subtitle and description texts, under a
 * root constraint layout that getRoot returns.
 */
package binding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.alsabex.commonui.views.BaseCardGaugeView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout_quilt_component_user_roaming_card_usage; its creator looks the views up and hands them in.
 */
public final class UserRoamingCardUsageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    public final TextView description;
    public final BaseCardGaugeView gauge;
    public final TextView subtitle;
    public final TextView title;

    /**
     * The gauge sits between description and the other two texts; the three TextViews go
     * description, subtitle, title, and swapping any two compiles but binds the wrong view.
     */
    public UserRoamingCardUsageBinding(ConstraintLayout rootView,
            TextView description,
            BaseCardGaugeView gauge,
            TextView subtitle,
            TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.gauge = gauge;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

/*
 * Abstract binding base that holds the empty-leader text, footer text and leader RecyclerView, all
 * handed in by a concrete subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the referral leaderboard binding (fragment_leaders_list).
 */
public abstract class FragmentLeadersListBinding extends ViewDataBinding {
    public final TextView tvEmptyLeaderText;

    public final TextView tvFooter;

    public final RecyclerView leadersRecyclerView;

    protected FragmentLeadersListBinding(Object bindingComponent, View root, TextView tvEmptyLeaderText, TextView tvFooter, RecyclerView leadersRecyclerView) {
        // Zero local fields: the base observes nothing itself.
        super(bindingComponent, root, 0);
        this.tvEmptyLeaderText = tvEmptyLeaderText;
        this.tvFooter = tvFooter;
        this.leadersRecyclerView = leadersRecyclerView;
    }
}

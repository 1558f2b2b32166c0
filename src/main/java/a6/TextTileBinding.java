/*
 * Keeps the sheet's constraint root, barrier, social list and title in final fields set once by
 * the constructor, so callers reach them without lookups; getRoot returns that same root to
 * whoever shows the sheet.
 */
package a6;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of bottom_sheet_referral_dialog; its creator looks the views up and hands them in.
 */
public final class TextTileBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * A Barrier takes its position from the views it references and draws nothing itself.
     */
    public final Barrier barrier;
    public final RecyclerView rvSocials;
    public final TextView tvTitle;

    /**
     * Arguments are stored as given with no null check, including the root marked NonNull.
     */
    public TextTileBinding(ConstraintLayout rootView,
            Barrier barrier,
            RecyclerView rvSocials,
            TextView tvTitle) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.rvSocials = rvSocials;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

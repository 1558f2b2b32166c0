/*
 * Gives typed handles to the nine views of fragment_leaderboard: the scroll view, background and
 * avatar images, description title and text, tab layout, indicator image, rank pager and the
 * iconTermsLayout text view. The constructor reads them from a ten-slot array built by
 * mapBindings, in the slot order set by the static id table. It then clears the root tag and
 * records the binding on the root. Nothing is bound from data, so a rebind only zeroes the dirty
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.tabs.TabLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;


/**
 * Binding of fragment_leaderboard, the referral leaderboard screen of LeaderboardFragment.
 */
public final class FragmentLeaderboardBinding extends ViewDataBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to the slot the constructor casts. Changing a number here without changing
        // the matching cast puts the wrong view in a field or fails the cast.
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.ivLeaderboardBackgroundImage, 2);
        sViewsWithIds.put(R.id.ivAvatar, 3);
        sViewsWithIds.put(R.id.tvDescriptionTitle, 4);
        sViewsWithIds.put(R.id.tvDescription, 5);
        sViewsWithIds.put(R.id.segmentedTabLayout, 6);
        sViewsWithIds.put(R.id.ivIndicator, 7);
        sViewsWithIds.put(R.id.vpLeaderboardRank, 8);
        sViewsWithIds.put(R.id.iconTermsLayout, 9);
    }

    public final NestedScrollView scrollView;
    public final ImageView ivLeaderboardBackgroundImage;
    public final ImageView ivAvatar;
    public final TextView tvDescriptionTitle;
    public final TextView tvDescription;
    public final TabLayout segmentedTabLayout;
    public final ImageView ivIndicator;
    public final ViewPager vpLeaderboardRank;
    public final TextView iconTermsLayout;

    public FragmentLeaderboardBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root at 0 plus the nine ids at 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private FragmentLeaderboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, as no observable is read.
        super(bindingComponent, root, 0);
        this.scrollView = (NestedScrollView) bindings[1];
        this.ivLeaderboardBackgroundImage = (ImageView) bindings[2];
        this.ivAvatar = (ImageView) bindings[3];
        this.tvDescriptionTitle = (TextView) bindings[4];
        this.tvDescription = (TextView) bindings[5];
        this.segmentedTabLayout = (TabLayout) bindings[6];
        this.ivIndicator = (ImageView) bindings[7];
        this.vpLeaderboardRank = (ViewPager) bindings[8];
        this.iconTermsLayout = (TextView) bindings[9];
        ((LinearLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.bind on this root return this same instance.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static FragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_leaderboard, parent, attachToParent);
    }

    @NonNull
    public static FragmentLeaderboardBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction (flag -1) until executeBindings sets it to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Asks the library to run executeBindings later, which resets the flag to 0.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is accepted and dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is registered, so no change is reported.
        return false;
    }
}

/*
 * Binds one leaderboard row: setLeader stores a Leader, marks the binding dirty and schedules a
 * pass, and executeBindings then writes the leader's name, rank and referral count into the text
 * views held by LeaderCardBaseBinding. Eight slots come from mapping the root and seven ids, and
 * the root itself is passed up as the RelativeLayout field. setVariable takes only Leader values
 * and routes them to setLeader.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.v2.referral.model.Leader;

/**
 * Binding of item_leader_list, one row of the referral leaderboard: the leader's name, rank and
 * referral count are bound from the leader variable.
 */
public final class ItemLeaderListBinding extends LeaderCardBaseBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.profile_image, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.name_text, 3);
        sViewsWithIds.put(R.id.rank_text, 4);
        sViewsWithIds.put(R.id.points_text, 5);
        sViewsWithIds.put(R.id.badge_text, 6);
        sViewsWithIds.put(R.id.badge_image, 7);
    }

    public ItemLeaderListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ItemLeaderListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, so it fills the RelativeLayout parameter; slots 1 to 7 follow the
        // order of sViewsWithIds.
        super(bindingComponent, root, (ImageView) bindings[1], (View) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[5], (RelativeLayout) bindings[0],
                (TextView) bindings[6], (ImageView) bindings[7]);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public void setLeader(Leader leader) {
        this.mLeader = leader;
        synchronized (this) {
            // ORs in bit 1 so any other bits already pending are kept.
            mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Copied to a local so a setLeader call from another thread cannot swap the value between
        // the null check and the reads.
        Leader leader = mLeader;
        // With no leader set, the text views keep whatever they showed before.
        if (leader != null) {
            nameText.setText(leader.getName());
            // A null rank clears the text; a rank of 3 is shown as "3". The referral count below
            // follows the same rule.
            rankText.setText(leader.getRank() == null ? null : String.valueOf(leader.getRank()));
            pointsText.setText(leader.getReferralCount() == null ? null : String.valueOf(leader.getReferralCount()));
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Matches on the value's type only; variableId is not checked, and any non-Leader value,
        // including null, returns false.
        if (variable instanceof Leader) {
            setLeader((Leader) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

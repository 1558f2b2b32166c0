/*
 * Holds the views of an inflated item_loyalty_badge layout in nine final fields set once by the
 * constructor; getRoot returns the ConstraintLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alsabex.commonui.views.HeartBeatImageView;

/** View binding of layout item_loyalty_badge. */
public final class LoyaltyBadgeBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final HeartBeatImageView ivBadge;

  public final ImageView ivCheck;

  public final ImageView ivReward;

  /**
   * Typed ConstraintLayout, the same type as rootView, so the two must not be swapped in the
   * constructor call.
   */
  public final ConstraintLayout llClaim;

  public final ProgressBar pbProgress;

  public final TextView tvProgress;

  public final TextView tvRewardVoucher;

  public final TextView tvTitle;

  /**
   * Arguments bind by position: ivCheck and ivReward are both ImageView and tvProgress,
   * tvRewardVoucher and tvTitle all TextView, so a swap compiles but binds the wrong view; nothing
   * is checked for null.
   */
  public LoyaltyBadgeBinding(ConstraintLayout rootView,
      HeartBeatImageView ivBadge,
      ImageView ivCheck,
      ImageView ivReward,
      ConstraintLayout llClaim,
      ProgressBar pbProgress,
      TextView tvProgress,
      TextView tvRewardVoucher,
      TextView tvTitle) {
    this.rootView = rootView;
    this.ivBadge = ivBadge;
    this.ivCheck = ivCheck;
    this.ivReward = ivReward;
    this.llClaim = llClaim;
    this.pbProgress = pbProgress;
    this.tvProgress = tvProgress;
    this.tvRewardVoucher = tvRewardVoucher;
    this.tvTitle = tvTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}

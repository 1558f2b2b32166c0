/*
 * Holds the badge, progress bar and two texts of an inflated quilt_comp_tile_reward_tracker
 * layout, with getRoot returning its ConstraintLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alsabex.commonui.views.HeartBeatImageView;

/** View binding of layout quilt_comp_tile_reward_tracker. */
public final class RewardTrackerBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final HeartBeatImageView ivBadge;

  public final ProgressBar progressBar;

  public final TextView subtitle;

  public final TextView title;

  /**
   * subtitle and title are both TextView and pass by position, so swapping them compiles; ivBadge
   * and progressBar are stored as given, without null checks.
   */
  public RewardTrackerBinding(ConstraintLayout rootView,
      HeartBeatImageView ivBadge,
      ProgressBar progressBar,
      TextView subtitle,
      TextView title) {
    this.rootView = rootView;
    this.ivBadge = ivBadge;
    this.progressBar = progressBar;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}

/*
 * Holds a leader card's views, passed in by a generated subclass: profile and badge images, a
 * divider, name, rank, points and badge texts, and the card layout. It also has a Leader model
 * field, which the constructor does not fill.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.v2.referral.model.Leader;

public abstract class LeaderCardBaseBinding extends ViewDataBinding {
  public final ImageView profileImage;

  public final View divider;

  public final TextView nameText;

  public final TextView rankText;

  public final TextView pointsText;

  public final RelativeLayout cardLayout;

  public final TextView badgeText;

  public final ImageView badgeImage;

  /**
   * Not set by the constructor, so it stays null until assigned.
   */
  public Leader mLeader;

  public LeaderCardBaseBinding(Object _bindingComponent, View _root,
      ImageView profileImage, View divider, TextView nameText, TextView rankText,
      TextView pointsText, RelativeLayout cardLayout, TextView badgeText, ImageView badgeImage) {
    // No observable fields are watched.
    super(_bindingComponent, _root, 0);
    this.profileImage = profileImage;
    this.divider = divider;
    this.nameText = nameText;
    this.rankText = rankText;
    this.pointsText = pointsText;
    this.cardLayout = cardLayout;
    this.badgeText = badgeText;
    this.badgeImage = badgeImage;
  }
}

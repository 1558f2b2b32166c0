/*
 * Holds a dashboard screen's views, all supplied by a generated subclass. They are four action
 * card widgets, primary and secondary buttons, a CardView, an actions LinearLayout, title,
 * subtitle and footer texts, and a card widget. It binds no data and watches no observable fields.
 * Callers create it through the two inflate methods; the one-argument form returns a standalone
 * view that the caller must add to a parent.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.v2.sphere.widget.CardActionView;
import com.alsabex.selfcare.v2.sphere.widget.SphereCardView;

public abstract class SphereDashboardBaseBinding extends ViewDataBinding {
  public static final int ZERO;

  public final CardActionView firstActionCard;

  public final CardActionView secondActionCard;

  public final CardActionView thirdActionCard;

  public final CardActionView fourthActionCard;

  public final Button primaryActionButton;

  public final CardView cardView;

  public final Button secondaryActionButton;

  public final LinearLayout actionsLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final SphereCardView sphereCard;

  public final TextView footerText;

  static {
    ZERO = 0;
  }

  /**
   * Parameters arrive in the order the subclass passes its mapped slots; each is stored in the
   * field of the same name.
   */
  public SphereDashboardBaseBinding(Object _bindingComponent, View _root,
      CardActionView firstActionCard, CardActionView secondActionCard, CardActionView thirdActionCard,
      CardActionView fourthActionCard, Button primaryActionButton, CardView cardView,
      Button secondaryActionButton, LinearLayout actionsLayout, TextView titleText,
      TextView subtitleText, SphereCardView sphereCard, TextView footerText) {
    super(_bindingComponent, _root, 0);
    this.firstActionCard = firstActionCard;
    this.secondActionCard = secondActionCard;
    this.thirdActionCard = thirdActionCard;
    this.fourthActionCard = fourthActionCard;
    this.primaryActionButton = primaryActionButton;
    this.cardView = cardView;
    this.secondaryActionButton = secondaryActionButton;
    this.actionsLayout = actionsLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.sphereCard = sphereCard;
    this.footerText = footerText;
  }

    public static SphereDashboardBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Returns the generated binding for fragment_sphere_dashboard; with attachToRoot true the
        // view is added to root.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.au.R.layout.fragment_sphere_dashboard, root, attachToRoot);
    }

    public static SphereDashboardBaseBinding inflate(android.view.LayoutInflater inflater) {
        // Passes a null parent and false, so the root element's layout parameters are not resolved
        // against any parent.
        return inflate(inflater, null, false);
    }
}

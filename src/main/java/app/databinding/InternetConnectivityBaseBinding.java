/*
 * Keeps references to a connectivity notice's views, as passed in by the generated subclass: a
 * description text, a Lottie animation view, a settings button and the root ConstraintLayout.
 * Nothing is bound from data.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class InternetConnectivityBaseBinding extends ViewDataBinding {
  public final TextView descriptionText;

  public final LottieAnimationView indicatorView;

  public final Button settingsButton;

  public final ConstraintLayout rootLayout;

  public InternetConnectivityBaseBinding(Object _bindingComponent, View _root,
      TextView descriptionText, LottieAnimationView indicatorView, Button settingsButton,
      ConstraintLayout rootLayout) {
    // Zero local fields are watched.
    super(_bindingComponent, _root, 0);
    this.descriptionText = descriptionText;
    this.indicatorView = indicatorView;
    this.settingsButton = settingsButton;
    this.rootLayout = rootLayout;
  }
}

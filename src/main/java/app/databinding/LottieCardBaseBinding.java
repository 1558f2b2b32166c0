/*
 * Stores a container layout, a message text and a Lottie animation view supplied by a generated
 * subclass; no data is bound.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieCardBaseBinding extends ViewDataBinding {
  public final ConstraintLayout planContainer;

  public final TextView messageText;

  public final LottieAnimationView animationView;

  public LottieCardBaseBinding(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout, TextView messageText, LottieAnimationView animationView) {
    super(_bindingComponent, _root, 0);
    // The constructor's rootLayout argument is stored as planContainer.
    this.planContainer = rootLayout;
    this.messageText = messageText;
    this.animationView = animationView;
  }
}

/*
 * Abstract binding base for a promotional dialog that holds sixteen references. These are four
 * buttons, four images, four text views, a button container, a Lottie animation view, a caption
 * text view and a nested toolbar binding. A subclass constructor passes them in a fixed positional
 * order and the base assigns each one once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class PromoDialogBaseBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  public PromoDialogBaseBinding(Object _bindingComponent, View _root,
      Button primaryButton, Button secondaryButton, Button tertiaryButton, TextView titleText,
      TextView messageText, TextView footerText, ImageView iconView, ImageView closeIcon,
      LinearLayout buttonContainer, ImageView leftImage, ImageView rightImage, Button actionButton,
      LottieAnimationView animationView, TextView badgeText, ToolbarBinding toolbar,
      TextView captionText) {
    // Declares one observable local field for the base class to track, so subclass change handlers
    // may receive local field id 0.
    super(_bindingComponent, _root, 1);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.footerText = footerText;
    this.iconView = iconView;
    this.closeIcon = closeIcon;
    this.buttonContainer = buttonContainer;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.actionButton = actionButton;
    this.animationView = animationView;
    this.badgeText = badgeText;
    this.toolbar = toolbar;
    this.captionText = captionText;
  }

  public final Button actionButton;

  /**
   * Animation view from the Lottie library, held like any other view reference.
   */
  public final LottieAnimationView animationView;

  public final TextView badgeText;

  /**
   * Layout that contains the dialog's buttons.
   */
  public final LinearLayout buttonContainer;

  public final ImageView closeIcon;

  public final TextView captionText;

  public final TextView footerText;

  public final ImageView iconView;

  public final ImageView leftImage;

  public final TextView messageText;

  public final Button primaryButton;

  public final ImageView rightImage;

  public final Button secondaryButton;

  public final Button tertiaryButton;

  public final TextView titleText;

  /**
   * Nested binding for an included toolbar, which manages its own views separately from the views
   * here.
   */
  public final ToolbarBinding toolbar;
}

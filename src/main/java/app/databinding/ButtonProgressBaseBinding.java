/*
 * Abstract binding base that holds fixed references to a submit button, a cancel button, a
 * progress spinner and two text views. A subclass constructor supplies these after it has located
 * them in the inflated view tree, and they never change afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonProgressBaseBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  public ButtonProgressBaseBinding(Object _bindingComponent, View _root,
      Button submitButton, ProgressBar spinner, Button cancelButton, TextView headline,
      TextView caption) {
    // The third argument is the number of observable local fields the base class tracks, and zero
    // means this binding observes none.
    super(_bindingComponent, _root, 0);
    this.submitButton = submitButton;
    this.spinner = spinner;
    this.cancelButton = cancelButton;
    this.headline = headline;
    this.caption = caption;
  }

  public final Button cancelButton;

  public final TextView caption;

  public final TextView headline;

  public final ProgressBar spinner;

  public final Button submitButton;
}

/*
 * Keeps references to a dialog card's views (title and subtitle texts, an icon and two buttons)
 * plus the DialogFragment that acts as the layout's handler. setDialog and setHandler write the
 * same field, which getHandler reads, and inflate builds the binding from the dialog_nps layout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

public abstract class SupportCardBaseBinding extends ViewDataBinding {
  public static final int ZERO;

  public final TextView titleText;

  public final ImageView iconImage;

  public final Button primaryButton;

  public final Button secondaryButton;

  public final TextView subtitleText;

  static {
    ZERO = 0;
  }

  /** The dialog that shows this card, the layout's handler variable. */
  protected DialogFragment mHandler;

  public void setHandler(DialogFragment handler) {
    mHandler = handler;
  }

  public DialogFragment getHandler() {
    return mHandler;
  }

  /**
   * Same effect as setHandler.
   */
  public void setDialog(DialogFragment dialog) {
    setHandler(dialog);
  }

  /**
   * Unlike the other bindings, the view comes first and the binding component last.
   */
  public SupportCardBaseBinding(View view, Button primaryButton, Button secondaryButton,
      ImageView iconImage, TextView titleText, TextView subtitleText, Object bindingComponent) {
    // No observable fields are watched.
    super(bindingComponent, view, 0);
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.subtitleText = subtitleText;
  }

    public static SupportCardBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.au.R.layout.dialog_nps, root, attachToRoot);
    }

    public static SupportCardBaseBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}

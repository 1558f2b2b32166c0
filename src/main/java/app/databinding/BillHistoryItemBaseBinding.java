/*
 * Holds final references to a bill history row's views: a PDF button container, the root
 * ConstraintLayout, two text views and an email button. A generated subclass looks them up and
 * passes them in, and nothing is bound from data.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BillHistoryItemBaseBinding extends ViewDataBinding {
  public static final int ZERO;

  public final RelativeLayout pdfButtonView;

  public final ConstraintLayout rootLayout;

  public final TextView dateText;

  public final Button emailBillsButton;

  public final TextView subtitleText;

  static {
    ZERO = 0;
  }

  public BillHistoryItemBaseBinding(Object _bindingComponent, View _root,
      RelativeLayout pdfButtonView, ConstraintLayout rootLayout, TextView dateText,
      Button emailBillsButton, TextView subtitleText) {
    // The last argument is the local field count; zero means no observable fields are watched.
    super(_bindingComponent, _root, 0);
    this.pdfButtonView = pdfButtonView;
    this.rootLayout = rootLayout;
    this.dateText = dateText;
    this.emailBillsButton = emailBillsButton;
    this.subtitleText = subtitleText;
  }
}

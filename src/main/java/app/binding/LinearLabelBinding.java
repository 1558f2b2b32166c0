/*
 * Holds a LinearLayout root and a TextView named cardLeftLabel. The constructor keeps both
 * references as given, and getRoot returns the linear layout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearLabelBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView cardLeftLabel;

  public LinearLabelBinding(LinearLayout rootView, TextView cardLeftLabel) {
    this.rootView = rootView;
    this.cardLeftLabel = cardLeftLabel;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}

/*
 * Holds a LinearLayout root and one usageText TextView, stored as given, the same shape as
 * LinearTextLayoutBinding. getRoot returns the layout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearTextBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView usageText;

  public LinearTextBinding(LinearLayout rootView, TextView usageText) {
    this.rootView = rootView;
    this.usageText = usageText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}

/*
 * Holds a LinearLayout root and one usageText TextView, the same shape as LinearTextBinding. The
 * constructor only stores them, and getRoot returns the layout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearTextLayoutBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView usageText;

  public LinearTextLayoutBinding(LinearLayout rootView, TextView usageText) {
    this.rootView = rootView;
    this.usageText = usageText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}

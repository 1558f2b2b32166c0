/*
 * Here the root itself is a TextView, kept alongside a second TextView called label. getRoot
 * returns the root text view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TwoTextBinding implements ViewBinding {
  public final TextView rootView;

  public final TextView label;

  public TwoTextBinding(TextView rootView, TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}

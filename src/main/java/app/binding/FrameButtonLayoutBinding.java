/*
 * Holds a FrameLayout root and a confirmButton Button, the same shape as FrameButtonBinding. The
 * constructor only stores the two references, and getRoot returns the frame.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameButtonLayoutBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final Button confirmButton;

  public FrameButtonLayoutBinding(FrameLayout rootView, Button confirmButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}

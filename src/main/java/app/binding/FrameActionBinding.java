/*
 * Holds a FrameLayout root and one Button, btnAction. The constructor stores both as given, and
 * getRoot returns the frame.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameActionBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final Button btnAction;

  public FrameActionBinding(FrameLayout rootView, Button btnAction) {
    this.rootView = rootView;
    this.btnAction = btnAction;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}

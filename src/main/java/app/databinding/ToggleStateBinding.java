/*
 * Abstract binding base with no view references that carries only a nullable Boolean enabled
 * state.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ToggleStateBinding extends ViewDataBinding {
  public ToggleStateBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }

  public Boolean mEnabled;
}

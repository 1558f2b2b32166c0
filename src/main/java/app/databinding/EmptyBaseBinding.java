package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * For layouts with no exposed views. Both constructors pass a local-field count of 0.
 */
public abstract class EmptyBaseBinding extends ViewDataBinding {
  public EmptyBaseBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }

  // The count argument is ignored; no fields are observed
  public EmptyBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, 0);
  }
}

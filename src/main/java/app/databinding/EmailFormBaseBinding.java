/*
 * Abstract binding base for an email form that holds an input field, a progress bar and a button.
 * It also provides a static helper that inflates one specific layout. A subclass constructor
 * locates the three views and passes them in, and the base keeps them as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class EmailFormBaseBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  public EmailFormBaseBinding(Object _bindingComponent, View _root,
      TextInputEditText input, ProgressBar progress, Button button) {
    // Zero observable local fields, so the base class tracks no observable changes for this
    // binding.
    super(_bindingComponent, _root, 0);
    this.input = input;
    this.progress = progress;
    this.button = button;
  }

  public final Button button;

  public final TextInputEditText input;

  public final ProgressBar progress;

  /**
   * DataBindingUtil picks the binding class registered for this layout, and the implicit cast
   * fails with ClassCastException if that class does not extend this one. attachToRoot decides
   * whether the new view is added to root.
   */
  public static EmailFormBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.au.R.layout.fragment_sphere_email_verification, root, attachToRoot);
  }
}

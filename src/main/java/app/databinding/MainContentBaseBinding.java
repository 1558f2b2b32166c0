/*
 * Abstract binding base for a screen frame that holds header, content and constraint layouts, a
 * label, a swipe-to-refresh widget and two nested bindings, one for an error panel and one for a
 * toolbar. A subclass constructor supplies every reference, and a static helper inflates one
 * specific layout as this type.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.ui.widget.SwipeToRefresh;

public abstract class MainContentBaseBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  public MainContentBaseBinding(Object _bindingComponent, View _root,
      RelativeLayout header, FrameLayout frame, TextView label, ErrorLayoutBaseBinding errorLayout,
      RelativeLayout content, SwipeToRefresh refresh, ConstraintLayout constraint,
      ToolbarBinding toolbar) {
    // Declares two observable local fields for the base class to track, so a subclass's
    // onFieldChange may receive local field ids 0 and 1.
    super(_bindingComponent, _root, 2);
    this.header = header;
    this.frame = frame;
    this.label = label;
    this.errorLayout = errorLayout;
    this.content = content;
    this.refresh = refresh;
    this.constraint = constraint;
    this.toolbar = toolbar;
  }

  public final FrameLayout frame;

  public final TextView label;

  public final ConstraintLayout constraint;

  public final RelativeLayout header;

  /**
   * Nested binding for the included toolbar, which keeps its own views and flags.
   */
  public final ToolbarBinding toolbar;

  public final RelativeLayout content;

  /**
   * Nested binding typed as the abstract error-panel base, so any of its subclasses can be
   * supplied.
   */
  public final ErrorLayoutBaseBinding errorLayout;

  public final SwipeToRefresh refresh;

  /**
   * The layout's registered binding class is cast to this type, and inflation fails with
   * ClassCastException if it does not extend it.
   */
  public static MainContentBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.au.R.layout.fragment_base_mvvm, root, attachToRoot);
  }
}

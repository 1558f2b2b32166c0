/*
 * Keeps the views of an inflated quilt_comp_addon_section layout, rooted in a LinearLayout, as
 * fields fixed at construction; getRoot returns that root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of layout quilt_comp_addon_section. */
public final class AddonSectionBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView disclaimer;

  public final RecyclerView legend;

  public final RecyclerView recycler;

  public final TextView subtitle;

  public final TextView title;

  /**
   * No argument is checked for null, so a view the caller failed to find is stored as null and
   * fails only when used; legend and recycler are both RecyclerView and disclaimer, subtitle and
   * title all TextView, so order matters.
   */
  public AddonSectionBinding(LinearLayout rootView,
      TextView disclaimer,
      RecyclerView legend,
      RecyclerView recycler,
      TextView subtitle,
      TextView title) {
    this.rootView = rootView;
    this.disclaimer = disclaimer;
    this.legend = legend;
    this.recycler = recycler;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}

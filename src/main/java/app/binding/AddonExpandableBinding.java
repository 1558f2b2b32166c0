/*
 * Holds the views of one inflated quilt_wgt_addon_expandable layout as public final fields, set
 * once by the constructor, and hands back the outer ConstraintLayout through getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of layout quilt_wgt_addon_expandable. */
public final class AddonExpandableBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView fullRecycler;

  public final RecyclerView peekRecycler;

  public final ConstraintLayout rootLayout;

  public final RecyclerView sectionExpander;

  public final TextView title;

  /**
   * Arguments bind by position: fullRecycler, peekRecycler and sectionExpander are all
   * RecyclerView, and rootView and rootLayout are both ConstraintLayout, so swapping two of them
   * still compiles but binds the wrong view.
   */
  public AddonExpandableBinding(ConstraintLayout rootView,
      RecyclerView fullRecycler,
      RecyclerView peekRecycler,
      ConstraintLayout rootLayout,
      RecyclerView sectionExpander,
      TextView title) {
    this.rootView = rootView;
    this.fullRecycler = fullRecycler;
    this.peekRecycler = peekRecycler;
    this.rootLayout = rootLayout;
    this.sectionExpander = sectionExpander;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}

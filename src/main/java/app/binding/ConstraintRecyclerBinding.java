/*
 * Pairs a ConstraintLayout root with one RecyclerView. Unlike RecyclerLayoutBinding it has no bind
 * method, so a caller must find both views and pass them to the constructor.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ConstraintRecyclerBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView recycler;

  public ConstraintRecyclerBinding(ConstraintLayout rootView, RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}

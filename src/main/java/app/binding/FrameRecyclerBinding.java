/*
 * Pairs a FrameLayout root with one RecyclerView. With no bind method here, both views are found
 * elsewhere and passed to the constructor, which only stores them.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FrameRecyclerBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final RecyclerView recycler;

  public FrameRecyclerBinding(FrameLayout rootView, RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}

/*
 * Binds a ConstraintLayout root holding one RecyclerView. bind finds the recycler by R.id.recycler
 * under the root and wraps the root and the recycler in a new instance.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alsabex.selfcare.au.R;

import app.support.ViewFinder;

public final class RecyclerLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView recycler;

  public RecyclerLayoutBinding(ConstraintLayout rootView, RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * A missing recycler raises NullPointerException naming the resource id. A root that is not a
   * ConstraintLayout fails at the cast only after the lookup has succeeded.
   */
  public static RecyclerLayoutBinding bind(View rootView) {
    int viewId;
    viewId = R.id.recycler;
    RecyclerView recycler = (RecyclerView) ViewFinder.findChildViewById(R.id.recycler, rootView);
    if (recycler == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(viewId));
    }

    return new RecyclerLayoutBinding((ConstraintLayout) rootView, recycler);
  }
}

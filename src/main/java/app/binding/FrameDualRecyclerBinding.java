/*
 * Binds a FrameLayout that holds two RecyclerViews, a component list and a widget list. bind looks
 * each one up by id under the given root and stops at the first one missing. Only then does it
 * wrap the root and both lists in a new instance.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alsabex.selfcare.au.R;

import app.support.ViewFinder;

public final class FrameDualRecyclerBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final RecyclerView rvComponentList;

  public final RecyclerView rvWidgetList;

  public FrameDualRecyclerBinding(FrameLayout rootView,
      RecyclerView rvComponentList, RecyclerView rvWidgetList) {
    this.rootView = rootView;
    this.rvComponentList = rvComponentList;
    this.rvWidgetList = rvWidgetList;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * viewId is set before each lookup, so the NullPointerException names the resource that was not
   * found. rootView must be a FrameLayout, or the final cast throws ClassCastException after both
   * lookups succeed.
   */
  public static FrameDualRecyclerBinding bind(View rootView) {
    int viewId;
    viewId = R.id.rvComponentList;
    RecyclerView rvComponentList = (RecyclerView) ViewFinder.findChildViewById(R.id.rvComponentList, rootView);
    if (rvComponentList == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(viewId));
    }

    viewId = R.id.widget_list;
    RecyclerView rvWidgetList = (RecyclerView) ViewFinder.findChildViewById(R.id.widget_list, rootView);
    if (rvWidgetList == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(viewId));
    }

    return new FrameDualRecyclerBinding((FrameLayout) rootView, rvComponentList, rvWidgetList);
  }
}

package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.l_2;
import androidx.lifecycle.t_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsabex.selfcare.au.R;

public final class ToolbarRefreshBinding extends ToolbarRefreshBaseBinding {

  public static final ViewDataBinding.e sIncludes = new ViewDataBinding.e(5);

  public static final SparseIntArray sViewsWithIds;

  static {
    String[] layoutNames =  new String[]{"toolbar"};
    int[] layoutIds =  new int[]{1};
    int[] layoutIncludes =  new int[]{R.layout.toolbar};
    sIncludes.a(0, layoutIds, layoutIncludes, layoutNames);

    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.srLayout, 2);
    sViewsWithIds.put(R.id.stubContainer, 3);
    sViewsWithIds.put(R.id.stubErrorLayout, 4);
  }

  public long mDirtyFlags = -1L;

  public ToolbarRefreshBinding(final DataBindingComponent bindingComponent,
      View root) {

    this(bindingComponent, root, ViewDataBinding.p(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ToolbarRefreshBinding(final DataBindingComponent bindingComponent,
      final View root, final Object[] bindings) {

    super(bindingComponent, root
        , (SwipeRefreshLayout) bindings[2]
        , new l_2((ViewStub) bindings[3])
        , new l_2((ViewStub) bindings[4])
        , (ToolbarBinding) bindings[1]
    );
    ((RelativeLayout) bindings[0]).setTag(null);
    this.stubContainer.d = this;
    this.stubErrorLayout.d = this;
    // the included toolbar binding is contained in this one
    ViewDataBinding binding = this.toolbar;
    if (binding != null) {
      binding.l = this;
    }
    root.setTag(R.id.dataBinding, this);

    n();
  }

  @Override
    public final void D(final t_2 lifecycleOwner) {

    super.D(lifecycleOwner);
    this.toolbar.D(lifecycleOwner);
  }

  @Override
    public final boolean J(final int variableId, final Object variable)  {

    return true;
  }

  @Override
    public final void g() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    this.toolbar.h();
    if (this.stubContainer.b != null) {
      this.stubContainer.b.h();
    }
    if (this.stubErrorLayout.b != null) {
      this.stubErrorLayout.b.h();
    }
  }

  @Override
  public final boolean j() {
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (this.toolbar.j()) {
        return true;
    }
    return false;
  }

  @Override
  public final void n() {
    synchronized (this) {
        mDirtyFlags = 2;
    }
    this.toolbar.n();
    x();
  }

  @Override
    public final boolean q(int localFieldId, int fieldId, Object _viewModel) {

    // local field 0 is the included toolbar
    switch (localFieldId) {
      case 0:
        return onChangeToolbarView((ToolbarBinding) _viewModel, fieldId);
      }
      return false;
  }

  private boolean onChangeToolbarView(ToolbarBinding ToolbarView, int fieldId) {

    switch (fieldId) {
      case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
    }
    return false;
  }

}

/*
 * Binds a screen made of a swipe-refresh layout, two lazily inflated view stubs and an included
 * toolbar that has its own binding. The public constructor maps a 5-slot array that includes the
 * toolbar's binding, and the private constructor wires the stubs and the toolbar in as child
 * bindings. Invalidation, pending checks, lifecycle owner and execution are all forwarded to the
 * toolbar. Execution also reaches a stub's binding only after that stub has been inflated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsabex.selfcare.au.R;

public final class ToolbarRefreshBinding extends ToolbarRefreshBaseBinding {

  /**
   * The include table is sized 5 to match the array size passed to mapBindings.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);

  public static final SparseIntArray sViewsWithIds;

  static {
    String[] layoutNames =  new String[]{"toolbar"};
    int[] layoutIds =  new int[]{1};
    int[] layoutIncludes =  new int[]{R.layout.toolbar};
    // Declares that the view in slot 0 includes the toolbar layout and that its binding goes into
    // slot 1. The three arrays are parallel and must stay the same length.
    sIncludes.setIncludes(0, layoutNames, layoutIds, layoutIncludes);

    sViewsWithIds = new SparseIntArray();
    // Slots 2 to 4 come after the included binding in slot 1, and together with root slot 0 they
    // need the size of 5.
    sViewsWithIds.put(R.id.srLayout, 2);
    sViewsWithIds.put(R.id.stubContainer, 3);
    sViewsWithIds.put(R.id.stubErrorLayout, 4);
  }

  /**
   * The initial -1 is replaced by 2 when invalidateAll runs at the end of the constructor.
   */
  public long mDirtyFlags = -1L;

  public ToolbarRefreshBinding(final DataBindingComponent bindingComponent,
      View root) {

    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ToolbarRefreshBinding(final DataBindingComponent bindingComponent,
      final View root, final Object[] bindings) {

    super(bindingComponent, root
        , (SwipeRefreshLayout) bindings[2]
        , new ViewStubProxy((ViewStub) bindings[3])
        , new ViewStubProxy((ViewStub) bindings[4])
        , (ToolbarBinding) bindings[1]
    );
    ((RelativeLayout) bindings[0]).setTag(null);
    // Gives both stub proxies this binding as their container, so a binding created when a stub
    // inflates is attached to this one.
    this.stubContainer.setContainingBinding(this);
    this.stubErrorLayout.setContainingBinding(this);
    // the included toolbar binding is contained in this one
    ViewDataBinding binding = this.toolbar;
    if (binding != null) {
      // Registers the toolbar as a child binding of this one, and the null check skips this when
      // slot 1 held no binding.
      setContainedBinding(binding);
    }
    root.setTag(R.id.dataBinding, this);

    invalidateAll();
  }

  @Override
    public final void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {

    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the owner to the toolbar so its lifecycle-aware bindings follow the same lifecycle
    // as this one.
    this.toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
    public final boolean setVariable(final int variableId, final Object variable)  {

    // All variable ids are treated as handled, and the value is not stored.
    return true;
  }

  @Override
    public final void executeBindings() {
    synchronized(this) {
        // This binding has no expressions of its own, so it clears its flag and then runs the
        // child bindings.
        mDirtyFlags = 0;
    }
    executeBindingsOn(this.toolbar);
    if (this.stubContainer.getBinding() != null) {
      // A stub's binding exists only after the stub has inflated, so each stub is checked for null
      // before its binding is executed.
      executeBindingsOn(this.stubContainer.getBinding());
    }
    if (this.stubErrorLayout.getBinding() != null) {
      executeBindingsOn(this.stubErrorLayout.getBinding());
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the toolbar also counts, but the stub bindings are not consulted here.
    if (this.toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
        // Sets bit 0x2 for a full invalidation. A toolbar change sets bit 0x1, so after both the
        // flag is 3 (binary 11), and executeBindings resets it to 0.
        mDirtyFlags = 2;
    }
    // Invalidates the toolbar before scheduling this binding's rebind, so both rebind together.
    this.toolbar.invalidateAll();
    requestRebind();
  }

  @Override
    public final boolean onFieldChange(int localFieldId, Object _viewModel, int fieldId) {

    // local field 0 is the included toolbar
    switch (localFieldId) {
      case 0:
        // The notifying object is the toolbar's binding, which this binding observes as local
        // field 0.
        return onChangeToolbarView((ToolbarBinding) _viewModel, fieldId);
      }
      return false;
  }

  private boolean onChangeToolbarView(ToolbarBinding ToolbarView, int fieldId) {

    switch (fieldId) {
      // Field id 0 marks bit 0x1 dirty and returns true. Any other id leaves the flags unchanged
      // and returns false.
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

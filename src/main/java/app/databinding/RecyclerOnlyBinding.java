/*
 * Binds a layout whose root view is itself the RecyclerView, so the base's recycler field and the
 * root are the same object. The public constructor maps a 1-slot array with no includes or id map,
 * and the private constructor passes slot 0 to the base and registers the binding. A rebind does
 * nothing but clear the dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.au.R;

public final class RecyclerOnlyBinding extends RecyclerBaseBinding {
  /**
   * Overwritten with 1 by invalidateAll before the constructor returns.
   */
  public long mDirtyFlags = -1L;

  public RecyclerOnlyBinding(final DataBindingComponent bindingComponent,
      View root) {

    // Size 1 with no id map because only the root is bound, and mapBindings puts it in slot 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
  }

  private RecyclerOnlyBinding(final DataBindingComponent bindingComponent,
      final View root, final Object[] bindings) {

    super(bindingComponent, root
        , (RecyclerView) bindings[0]
    );
    // Because recycler is the root, this clears the root view's own tag.
    this.recycler.setTag(null);
    root.setTag(R.id.dataBinding, this);

    invalidateAll();
  }

  @Override
    public final boolean setVariable(final int variableId, final Object variable)  {

    // Every variable id is accepted and the value is not kept.
    return true;
  }

  @Override
    public final void executeBindings() {
    synchronized(this) {
        // Nothing to bind, so only the flag resets.
        mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
        // One bit marks the whole binding dirty until executeBindings runs.
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
    public final boolean onFieldChange(int localFieldId, Object _viewModel, int fieldId) {

    return false;
  }

}

/*
 * Binds the network error layout onto the shared error-layout base: the constructor maps six views
 * by id, passes the image, the container and three text views up to the base, and keeps the
 * refresh views unreferenced. No variables are bound, so the only state here is the dirty flag.
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it, each under the
 * binding's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.au.R;

public final class NetworkErrorMvvmLayoutv2Binding extends ErrorLayoutBaseBinding {

  /**
   * Maps each view id to its slot in the array mapBindings returns; slot 0 is reserved for the
   * root, so numbering starts at 1.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.error_image_view, 1);
    sViewsWithIds.put(R.id.error_text_view, 2);
    sViewsWithIds.put(R.id.error_text_view_body, 3);
    sViewsWithIds.put(R.id.error_text_view_footer, 4);
    sViewsWithIds.put(R.id.fragment_base_layout_refresh_container, 5);
    sViewsWithIds.put(R.id.fragment_base_layout_refresh, 6);
  }

  public long mDirtyFlags = -1L;

  public NetworkErrorMvvmLayoutv2Binding(final DataBindingComponent bindingComponent,
      View root) {

    // 7 is one more than the highest slot in sViewsWithIds, giving slots 0 to 6.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private NetworkErrorMvvmLayoutv2Binding(final DataBindingComponent bindingComponent,
      final View root, final Object[] bindings) {

    super(bindingComponent, root
        , (ImageView) bindings[1]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
    );
    // mapped views this binding keeps no field for; the casts still check their types
    TextView refreshView = (TextView) bindings[6];
    RelativeLayout refreshContainer = (RelativeLayout) bindings[5];
    // Clears the plain tag on the container field held by the base class, while the binding itself
    // goes under R.id.dataBinding on the root.
    this.container.setTag(null);
    root.setTag(R.id.dataBinding, this);

    invalidateAll();
  }

  @Override
    public final boolean setVariable(final int variableId, final Object variable)  {

    return true;
  }

  @Override
    public final void executeBindings() {
    synchronized(this) {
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
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
    public final boolean onFieldChange(int localFieldId, Object _viewModel, int fieldId) {

    return false;
  }

}

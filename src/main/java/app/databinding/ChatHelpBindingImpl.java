/*
 * Builds the chat help binding from ten mapped slots, one of which is the included toolbar's own
 * binding, and keeps that child binding in step with itself. invalidateAll, executeBindings,
 * hasPendingBindings and setLifecycleOwner each act on this binding and then on the toolbar
 * binding, so the two are invalidated, rebound and reported together. A change reported by the
 * toolbar only marks a dirty bit here; no view values are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.au.R;

public final class ChatHelpBindingImpl extends ChatHelpBaseBinding {

    public ChatHelpBindingImpl(DataBindingComponent bindingComponent, View root) {
        // sIncludes tells mapBindings to place the included toolbar's binding in slot 2, so
        // bindings[2] is a ToolbarBinding rather than a View.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    // Views are mapped once and then handed to the super constructor
    private ChatHelpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (Button) bindings[8]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[5]
            , (ProgressBar) bindings[9]
            , (RecyclerView) bindings[7]
            , (Spinner) bindings[4]
            , (ToolbarBinding) bindings[2]
            );
        ((FrameLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        // Registers the toolbar as a child so the parent's rebinding and lifecycle reach it; the
        // null check skips this when slot 2 held nothing.
        ViewDataBinding binding = this.toolbarBinding;
        if (binding != null) {
            setContainedBinding(binding);
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Clears its own flags first, then runs any pending bindings of the toolbar.
        executeBindingsOn(toolbarBinding);
    }

    public long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit value 2 marks a full rebind and is kept apart from bit value 1, which
            // onFieldChange sets for the toolbar.
            dirtyFlags = 2;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here too.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Local field 0 is the included toolbar binding
        if (localFieldId != 0) {
            return false;
        }
        // Field id 0 means all properties changed. Example: onFieldChange(0, toolbar, 0) turns
        // dirtyFlags from 0 into 1 and returns true; any other localFieldId returns false at once.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
                changed = true;
            }
        }
        return changed;
    }

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Slot 1, the layout holding the include, gets one include named toolbar, bound into slot
        // 2 from R.layout.toolbar.
        sIncludes.setIncludes(1, new String[] {"toolbar"},
            new int[] {2},
            new int[] { R.layout.toolbar});
        // Slots 3 to 9 hold views found by id; each value is the index into the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.no_connection_alert, 3);
        sViewsWithIds.put(R.id.spinnerCategory, 4);
        sViewsWithIds.put(R.id.llChatHelp, 5);
        sViewsWithIds.put(R.id.list_header_view_text, 6);
        sViewsWithIds.put(R.id.rvFAQ, 7);
        sViewsWithIds.put(R.id.btnStartLiveChat, 8);
        sViewsWithIds.put(R.id.progress_bar, 9);
    }
}

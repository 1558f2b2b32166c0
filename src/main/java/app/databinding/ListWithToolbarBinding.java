/*
 * Abstract binding for a list screen that holds a RecyclerView, an action Button and a nested
 * ToolbarBinding, each assigned once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListWithToolbarBinding extends ViewDataBinding {
    public final Button actionButton;
    public final RecyclerView recyclerView;
    public final ToolbarBinding toolbarBinding;

    public ListWithToolbarBinding(Object obj, View view, RecyclerView recyclerView, Button button, ToolbarBinding toolbarBinding) {
        // 1 makes ViewDataBinding reserve one local field slot for observables, where most other
        // bases here pass 0.
        super(obj, view, 1);
        this.recyclerView = recyclerView;
        this.actionButton = button;
        this.toolbarBinding = toolbarBinding;
    }
}

/*
 * Abstract binding that keeps the layout's container ViewGroup in a final field for subclasses to
 * read.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding extends ViewDataBinding {
    public final ViewGroup container;

    public ContainerBinding(Object obj, View view, ViewGroup viewGroup) {
        // 0 means no observable local fields.
        super(obj, view, 0);
        this.container = viewGroup;
    }
}

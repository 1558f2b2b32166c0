/*
 * Declares the views every binding of the timings list layout exposes, a recycler view and a
 * title, and inflates that layout through DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;

/**
 * Base of the eKYC delivery timings list binding (layout_sphere_kyc_timings_list).
 */
public abstract class KycTimingsListBinding extends ViewDataBinding {
    public final RecyclerView rvTimings;

    public final TextView tvTitle;

    protected KycTimingsListBinding(Object bindingComponent, View root, RecyclerView rvTimings, TextView tvTitle) {
        // The 0 means no observable fields are tracked through this base.
        super(bindingComponent, root, 0);
        this.rvTimings = rvTimings;
        this.tvTitle = tvTitle;
    }

    public static KycTimingsListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Returns the concrete binding for layout_sphere_kyc_timings_list under this base type,
        // attached to parent only if attachToParent is true.
        return DataBindingUtil.inflate(inflater, R.layout.layout_sphere_kyc_timings_list, parent, attachToParent);
    }
}

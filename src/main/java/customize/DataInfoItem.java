/*
 * Builds one breakdown row from values fixed at construction. createView reuses the given view or
 * inflates the row layout, then fills in the title, the amount formatted by UsageFormatter for its
 * unit, and a text colour resolved from colorId through the stored context. bindData does nothing,
 * so changing a row means building a new item.
 */
package customize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alsabex.api.model.account.UnitType;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.util.UsageFormatter;

import adapter.BaseListAdapter;

/** One row of a plan card's breakdown: a title and an amount in its unit, in the row's colour. */
public final class DataInfoItem extends BaseListAdapter {
    public final Context context;
    public final String title;
    public final double value;
    public final UnitType unitType;
    /**
     * This is a colour resource id, not a colour value; createView resolves it through
     * ContextCompat each time it fills the view.
     */
    public final int colorId;

    public DataInfoItem(Context context, String title, double value, UnitType unitType, int colorId) {
        this.context = context;
        this.title = title;
        this.value = value;
        this.unitType = unitType;
        this.colorId = colorId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.customize_data_info_item;
    }

    @Override
    public View createView(View convertView, LayoutInflater inflater, ViewGroup parent) {
        // A recycled view is filled as it is, so it must come from this same layout, or the two id
        // lookups below return null.
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
        }
        TextView titleView = convertView.findViewById(R.id.data_info_title);
        TextView valueView = convertView.findViewById(R.id.data_info_value);
        titleView.setText(title);
        valueView.setText(UsageFormatter.formatUsage(value, unitType));
        valueView.setTextColor(ContextCompat.getColor(context, colorId));
        return convertView;
    }

    @Override
    public void bindData(BaseDataModel model) {
    }
}

package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter whose rows are BaseListAdapter items, each building its own view.
 */
public class BaseInfoAdapter extends BaseAdapter {
    public final Context context;
    private final LayoutInflater inflater;
    private final List<BaseListAdapter> items = new ArrayList<>();
    /** Whether the rows take clicks and selection. */
    public boolean enabled = true;

    public BaseInfoAdapter(Context context) {
        this.context = context;
        // A nested list's adapter is made without a context (RatesFragment): its rows take the list's.
        this.inflater = context == null ? null : LayoutInflater.from(context);
    }

    public void addItem(BaseListAdapter item) {
        items.add(item);
    }

    public void clear() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BaseListAdapter getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return enabled;
    }

    @Override
    public boolean isEnabled(int position) {
        return enabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return items.get(position).createView(convertView, inflater != null ? inflater : LayoutInflater.from(parent.getContext()), parent);
    }
}

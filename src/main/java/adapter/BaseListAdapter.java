package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsabex.selfcare.data.model.BaseDataModel;

/**
 * One row of a BaseInfoAdapter list: it names its layout, builds or reuses its view, and takes the
 * screen's data model.
 */
public abstract class BaseListAdapter {

    /** The layout of the row's content. */
    public abstract int getLayoutId();

    /** Returns the row's view, reusing convertView where the row can. */
    public abstract View createView(View convertView, LayoutInflater inflater, ViewGroup parent);

    public abstract void bindData(BaseDataModel model);

    /** The holder of the row's views, once bindView has run; null for rows that keep none. */
    public Object getViewHolder() {
        return null;
    }
}

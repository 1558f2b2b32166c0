/*
 * The customize screen's plan card adapter. createView inflates customize_plan_card only when no
 * recycled view is given, then wraps the view in a Views holder. The views field stays null until
 * createView runs, and bindData does nothing.
 */
package cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.data.model.BaseDataModel;

import adapter.BaseListAdapter;

/** The plan card at the head of the customize screen; its progress view shows while the plan loads. */
public final class PlanCardData extends BaseListAdapter {

    public final class Views {
        public final View progressView;

        public Views(View root) {
            this.progressView = root.findViewById(R.id.plan_card_progress);
        }
    }

    public Views views;

    @Override
    public int getLayoutId() {
        return R.layout.customize_plan_card;
    }

    @Override
    public View createView(View convertView, LayoutInflater inflater, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
        }
        // The holder is rebuilt on every call, recycled or not, so views always refers to the view
        // returned last.
        views = new Views(convertView);
        return convertView;
    }

    @Override
    public void bindData(BaseDataModel model) {
    }
}

/*
 * Adapter item that draws the leaderboard card, which has two radio tabs, top referrers and golden
 * circle, over an inner list. createView inflates the layout once and caches a ViewHolder, then
 * renderTabs fills the list for the checked tab, sizes the list to its rows, reports the tab to
 * the fragment and installs a listener that repeats these steps when the user switches tabs.
 * bindData reruns renderTabs with new data. The listener captures the data of the latest call, so
 * tab switches after a rebind show the newest lists.
 */
package com.alsabex.selfcare.ui.leaderboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alsabex.api.model.account.LeaderBoardModel;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.data.model.LeaderBoardScreenData;
import com.alsabex.selfcare.ui.fragment.BonusLeaderboardFragment;
import com.alsabex.selfcare.ui.widget.HomeListView;
import com.alsabex.selfcare.util.CommonUtils;
import com.alsabex.selfcare.util.ViewUtils;

import java.util.Collections;
import java.util.List;

import adapter.BaseInfoAdapter;
import adapter.BaseListAdapter;
import androidx.core.content.ContextCompat;
import items.LeaderboardItem;

public final class LeaderboardCard extends BaseListAdapter {
    public final Context context;
    public final LeaderboardCardListener cardListener;
    public final BonusLeaderboardFragment.LeaderboardListener listener;
    public final LeaderBoardScreenData screenData;
    /**
     * Null until createView first runs; renderTabs dereferences it, so createView must come before
     * bindData.
     */
    public ViewHolder viewHolder;

    public interface LeaderboardCardListener {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.leaderboard_details_cardview;
    }

    public LeaderboardCard(Context context2, LeaderBoardScreenData leaderBoardScreenData, BonusLeaderboardFragment.LeaderboardListener leaderboardListener, LeaderboardCardListener leaderboardCardListener) {
        this.context = context2;
        this.screenData = leaderBoardScreenData;
        this.listener = leaderboardListener;
        this.cardListener = leaderboardCardListener;
    }

    @Override
    public final View createView(View view, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        LeaderBoardScreenData leaderBoardScreenData = this.screenData;
        if (view == null) {
            // When a holder already exists and no view is passed, the cached root is returned
            // without rendering again.
            if (this.viewHolder == null) {
                View inflate = layoutInflater.inflate(R.layout.leaderboard_details_cardview, viewGroup, false);
                this.viewHolder = new ViewHolder(inflate);
                inflate.setTag(this.viewHolder);
                renderTabs(leaderBoardScreenData);
            }
        } else {
            // A recycled view carries its holder as a tag, so it is reused and re-rendered with
            // the current data.
            this.viewHolder = (ViewHolder) view.getTag();
            renderTabs(leaderBoardScreenData);
        }
        return this.viewHolder.rootView;
    }

    /**
     * Fills the list for the checked tab, sizes it, and reports the tab to the fragment.
     * cardListener must be a BonusLeaderboardFragment, or the cast fails. With neither tab checked,
     * the list keeps its adapter.
     */
    public final void renderTabs(final LeaderBoardScreenData leaderBoardScreenData) {
        // The checked id is read again for each test and for the report below; it is the same
        // while this method runs.
        if (this.viewHolder.tabGroup.getCheckedRadioButtonId() == R.id.leaderboard_details_cardview_tabs_top_referrers) {
            this.viewHolder.listView.setAdapter(new LeaderboardListAdapter(this.context, leaderBoardScreenData.leaderBoardList, this.listener, false));
        } else if (this.viewHolder.tabGroup.getCheckedRadioButtonId() == R.id.leaderboard_details_cardview_tabs_golden_circle) {
            this.viewHolder.listView.setAdapter(new LeaderboardListAdapter(this.context, leaderBoardScreenData.goldenCircleLeaderBoardList, this.listener, true));
        }
        ViewUtils.setListViewHeightToContent(this.viewHolder.listView);
        ((BonusLeaderboardFragment) this.cardListener).onTabSelected(this.viewHolder.tabGroup.getCheckedRadioButtonId());
        // Each renderTabs call replaces this listener, so only the newest one, bound to the newest
        // data, is active.
        RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.leaderboard_details_cardview_tabs_golden_circle:
                        // The selected tab is drawn white and the other tab blue; the top
                        // referrers case below mirrors this.
                        LeaderboardCard.this.viewHolder.goldenCircleTab.setTextColor(ContextCompat.getColor(LeaderboardCard.this.context, R.color.white));
                        LeaderboardCard.this.viewHolder.topReferrersTab.setTextColor(ContextCompat.getColor(LeaderboardCard.this.context, R.color.blue));
                        LeaderboardCard.this.viewHolder.listView.setAdapter(new LeaderboardListAdapter(LeaderboardCard.this.context, leaderBoardScreenData.goldenCircleLeaderBoardList, LeaderboardCard.this.listener, true));
                        ((BonusLeaderboardFragment) LeaderboardCard.this.cardListener).onTabSelected(R.id.leaderboard_details_cardview_tabs_golden_circle);
                        // The list height is recomputed after the adapter swap, so it matches the
                        // new row count.
                        ViewUtils.setListViewHeightToContent(LeaderboardCard.this.viewHolder.listView);
                        return;
                    case R.id.leaderboard_details_cardview_tabs_top_referrers:
                        LeaderboardCard.this.viewHolder.goldenCircleTab.setTextColor(ContextCompat.getColor(LeaderboardCard.this.context, R.color.blue));
                        LeaderboardCard.this.viewHolder.topReferrersTab.setTextColor(ContextCompat.getColor(LeaderboardCard.this.context, R.color.white));
                        LeaderboardCard.this.viewHolder.listView.setAdapter(new LeaderboardListAdapter(LeaderboardCard.this.context, leaderBoardScreenData.leaderBoardList, LeaderboardCard.this.listener, false));
                        ((BonusLeaderboardFragment) LeaderboardCard.this.cardListener).onTabSelected(R.id.leaderboard_details_cardview_tabs_top_referrers);
                        ViewUtils.setListViewHeightToContent(LeaderboardCard.this.viewHolder.listView);
                        return;
                    // Ids other than the two tabs, such as no tab checked, change nothing.
                    default:
                        return;
                }
            }
        };
        this.viewHolder.tabGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    public final void bindData(BaseDataModel baseDataModel) {
        // Models of other types are ignored.
        if (baseDataModel instanceof LeaderBoardScreenData) {
            renderTabs((LeaderBoardScreenData) baseDataModel);
        }
    }

    /**
     * z is false for top referrers and true for golden circle, and every item receives it. A null
     * or empty list yields an adapter with no items.
     */
    public final class LeaderboardListAdapter extends BaseInfoAdapter {
        public LeaderboardListAdapter(Context context, List list, BonusLeaderboardFragment.LeaderboardListener leaderboardListener, boolean z) {
            super(context);
            if (!CommonUtils.isEmptyList(list)) {
                // Sorts the screen data's own list in place by the models' natural order, so the
                // new order persists for later renders and tab switches.
                Collections.sort(list);
                for (LeaderBoardModel leaderBoardModel : (List<LeaderBoardModel>) list) {
                    addItem(new LeaderboardItem(context, leaderBoardModel, leaderboardListener, z));
                }
            }
        }
    }

    /**
     * The views are looked up once, when the card is inflated, and reused on every render.
     */
    public final class ViewHolder {
        public final View rootView;
        public final HomeListView listView;
        public final RadioGroup tabGroup;
        public final RadioButton topReferrersTab;
        public final RadioButton goldenCircleTab;

        public ViewHolder(View view) {
            this.rootView = view;
            this.listView = (HomeListView) view.findViewById(R.id.leaders_list_view);
            this.tabGroup = (RadioGroup) view.findViewById(R.id.leaderboard_details_cardview_tabs);
            this.topReferrersTab = (RadioButton) view.findViewById(R.id.leaderboard_details_cardview_tabs_top_referrers);
            this.goldenCircleTab = (RadioButton) view.findViewById(R.id.leaderboard_details_cardview_tabs_golden_circle);
        }
    }
}

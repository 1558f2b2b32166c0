/*
 * Shows one leaderboard card in a list. The view is inflated, the leaderboard model and the
 * golden-ticket flag are read from the fragment arguments, and an adapter holding a single
 * LeaderboardItem is attached. The list height is then set from its content. The toolbar title
 * adds the user's position once the model is known.
 */
package com.alsabex.selfcare.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import adapter.BaseInfoAdapter;
import com.alsabex.api.model.account.LeaderBoardModel;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.util.ViewUtils;
import leaderboard.LeaderboardItem;

public class FullRankLeaderboardFragment extends BaseFragment {

    public final class LeaderboardViewHolder {
        public final View root;
        public final ListView listView;

        public LeaderboardViewHolder(View rootView) {
            root = rootView;
            listView = (ListView) rootView.findViewById(R.id.leaders_list_view);
            // The tab group in this shared layout is hidden on this screen.
            RadioGroup tabsGroup = (RadioGroup) rootView.findViewById(R.id.leaderboard_details_cardview_tabs);
            tabsGroup.setVisibility(View.GONE);
        }
    }

    public final class LeaderboardAdapter extends BaseInfoAdapter {
        public LeaderboardAdapter(
                FragmentActivity activity,
                LeaderBoardModel list,
                boolean isFromGolderTicketEntry) {
            super(activity);

            // The adapter holds exactly one item, built from the whole model.
            addItem(new LeaderboardItem(activity, list, isFromGolderTicketEntry));
        }
    }

    public LeaderboardViewHolder holder;
    public LeaderBoardModel leaderModel;
    public boolean fromGoldenTicket;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fullrank_leaderboard, container, false);
        holder = new LeaderboardViewHolder(rootView);

        // Without arguments the model stays null, so no adapter is set and the list stays empty.
        if (getArguments() != null) {
            leaderModel = (LeaderBoardModel) getArguments().getSerializable("leader_model");
            fromGoldenTicket = getArguments().getBoolean("is_from_golden_ticket_entry");

        }

        FragmentActivity activity = getActivity();
        // The adapter is built only for a present, non-finishing activity; otherwise the root is
        // returned with an empty list.
        if (leaderModel != null && activity != null && !activity.isFinishing()) {
            LeaderboardAdapter adapter = new LeaderboardAdapter(
                    activity,
                    leaderModel,
                    fromGoldenTicket);
            holder.listView.setAdapter(adapter);
            // The height is set after the adapter is attached, so the measurement includes the
            // item.
            ViewUtils.setListViewHeightToContent(holder.listView);
        }

        return holder.root;
    }

    @Override
    public final String getTagName() {
        return "a0";
    }

    @Override
    public final String getAnalyticsTitle() {
        return "Leaderboard Full";
    }

    @Override
    public final String getToolbarTitle() {
        String title = getString(R.string.screen_leaderboard);
        // Before the model is known the plain screen title is used; after that, the title is
        // formatted with the user's position.
        if (leaderModel == null) {
            return title;
        }
        return getString(R.string.leaderboard_title_user_in_ranking, title, leaderModel.position);
    }
}

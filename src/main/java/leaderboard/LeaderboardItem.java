/*
 * Builds one leaderboard rank's view from the model fixed at construction: createView reuses or
 * inflates the rank layout, then fills the position, a people-and-reward summary and the
 * nicknames.
 */
package leaderboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsabex.api.model.account.LeaderBoardModel;
import com.alsabex.api.model.account.LeaderUserModel;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.data.model.BaseDataModel;

import adapter.BaseListAdapter;

/**
 * One rank of the full leaderboard: its position, how many share it, what it earns (bonus data,
 * or golden tickets when opened from a golden ticket) and the nicknames of its users.
 */
public final class LeaderboardItem extends BaseListAdapter {
    public final Context context;
    public final LeaderBoardModel model;
    public final boolean goldenTicket;

    public LeaderboardItem(Context context, LeaderBoardModel model, boolean goldenTicket) {
        this.context = context;
        this.model = model;
        this.goldenTicket = goldenTicket;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_leaderboard_rank;
    }

    @Override
    public View createView(View convertView, LayoutInflater inflater, ViewGroup parent) {
        // A recycled view is reused only when its id is the rank row's; any other view is replaced
        // by a fresh inflation.
        View view = convertView != null && convertView.getId() == R.id.leaderboard_rank_row
                ? convertView : inflater.inflate(getLayoutId(), parent, false);
        ((TextView) view.findViewById(R.id.leaderboard_rank_position)).setText(String.valueOf(model.position));
        // The reward is the tickets count in the tickets string, or bonusDataGb as text in the
        // bonus string. With peopleCount 3 the summary is the people string for 3, then " · ",
        // then that reward.
        String reward = goldenTicket
                ? context.getString(R.string.leaderboard_rank_tickets, model.ticketsCount)
                : context.getString(R.string.leaderboard_rank_bonus, String.valueOf(model.bonusDataGb));
        ((TextView) view.findViewById(R.id.leaderboard_rank_summary))
                .setText(context.getString(R.string.leaderboard_rank_people, model.peopleCount) + " · " + reward);
        // Nicknames are joined with ", ", skipping null ones; a null users list, or one without
        // nicknames, leaves the users text empty.
        StringBuilder names = new StringBuilder();
        if (model.users != null) {
            for (LeaderUserModel user : model.users) {
                if (user.nickname == null) continue;
                if (names.length() > 0) names.append(", ");
                names.append(user.nickname);
            }
        }
        ((TextView) view.findViewById(R.id.leaderboard_rank_users)).setText(names);
        return view;
    }

    /**
     * Left empty: createView sets all content from the constructor's model.
     */
    @Override
    public void bindData(BaseDataModel model) {
    }
}

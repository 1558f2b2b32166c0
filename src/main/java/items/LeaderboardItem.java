/*
 * Adapts a rank row from the leaderboard package for the leaderboard card: layout and view come
 * from the wrapped row, and this class adds the tap that reports the rank and its tab.
 */
package items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsabex.api.model.account.LeaderBoardModel;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.ui.fragment.BonusLeaderboardFragment;

import adapter.BaseListAdapter;

/**
 * One rank of the leaderboard card, shown as the full leaderboard shows it; tapping it tells the
 * listener which rank, and which tab (golden circle or not), was chosen.
 */
public final class LeaderboardItem extends BaseListAdapter {
    public final LeaderBoardModel model;
    public final BonusLeaderboardFragment.LeaderboardListener listener;
    public final boolean goldenCircle;
    private final leaderboard.LeaderboardItem row;

    public LeaderboardItem(Context context, LeaderBoardModel model, BonusLeaderboardFragment.LeaderboardListener listener, boolean goldenCircle) {
        this.model = model;
        this.listener = listener;
        this.goldenCircle = goldenCircle;
        // The row is built once, with goldenCircle passed as its goldenTicket flag, so the golden
        // circle tab shows tickets instead of bonus data.
        this.row = new leaderboard.LeaderboardItem(context, model, goldenCircle);
    }

    @Override
    public int getLayoutId() {
        return row.getLayoutId();
    }

    @Override
    public View createView(View convertView, LayoutInflater inflater, ViewGroup parent) {
        View view = row.createView(convertView, inflater, parent);
        // With a null listener the row gets no click handler, so tapping it does nothing.
        if (listener != null) {
            view.setOnClickListener(v -> listener.onLeaderboardSelected(model, goldenCircle));
        }
        return view;
    }

    /**
     * Left empty: the row's content comes from the constructor's model, not from the one passed
     * here.
     */
    @Override
    public void bindData(BaseDataModel model) {
    }
}

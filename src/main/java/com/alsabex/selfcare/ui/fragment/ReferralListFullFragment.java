/*
 * Full-screen list of bonus history entries passed in through the fragment arguments under
 * "referral_list". The list is loaded into the list view when the view is created and again on
 * each resume. Leaving the screen, on pause or on view destruction, records the view time and
 * clears the unread counters in the local store.
 */
package com.alsabex.selfcare.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.alsabex.api.model.account.BonusHistoryModel;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.data.local.application.ApplicationLocalStore;
import com.alsabex.selfcare.ui.widget.HomeListView;
import com.alsabex.selfcare.util.CommonUtils;
import com.alsabex.selfcare.util.ViewUtils;

import adapter.BaseInfoAdapter;
import app.bonus.BonusHistoryItem;
import app.support.ViewFinder;

import java.util.TimeZone;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ReferralListFullFragment extends BaseFragment {
    public ReferralViews binding;
    /**
     * Kept between loads, so if the arguments are gone the previous list is shown again.
     */
    public List<BonusHistoryModel> referralList;

    @Override
    public final String getTagName() {
        return "h1";
    }

    @Override
    public final String getScreenViewName() {
        return "Leaderboard Full";
    }

    @Override
    public final String getToolbarTitle() {
        return getString(R.string.screen_referral_list);
    }

    public final void markBonusHistoryViewed() {
        // Epoch milliseconds; the UTC zone does not change the value, which is the same instant in
        // any zone.
        long timeGMTTimeStamp = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis();
        // The referral-specific and general history keys get the same timestamp and a zero unread
        // count, so they stay in step.
        ApplicationLocalStore.getInstance().putLong(timeGMTTimeStamp, "bonus_history_referrals_last_viewed");
        ApplicationLocalStore.getInstance().putLong(timeGMTTimeStamp, "bonus_history_last_viewed");
        ApplicationLocalStore.getInstance().putInt(0, "bonus_history_referrals_unread_count");
        ApplicationLocalStore.getInstance().putInt(0, "bonus_history_unread_count");
    }

    public final void loadReferralList() {
        // Runs from both onCreateView and onResume, so the first display builds the adapter twice;
        // each call rebuilds it from the arguments.
        if (getArguments() != null) {
            this.referralList = (List) getArguments().getSerializable("referral_list");
        }
        // Skips binding when there is no list or the activity is gone, leaving the list view as it
        // was.
        if (this.referralList != null && !ViewFinder.isActivityGone(getActivity())) {
            ReferralAdapter referralAdapter = new ReferralAdapter(getActivity(), this.referralList);
            this.binding.listView.setAdapter(referralAdapter);
            ViewUtils.setListViewHeightToContent(this.binding.listView);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = new ReferralViews(layoutInflater.inflate(R.layout.referral_list_full_fragment, viewGroup, false));
        loadReferralList();
        return this.binding.root;
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadReferralList();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pause and view destruction both mark the history viewed; the later call only writes a
        // newer timestamp.
        markBonusHistoryViewed();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        markBonusHistoryViewed();
    }

    public final class ReferralViews {
        public final View root;
        public final HomeListView listView;

        public ReferralViews(View view) {
            this.root = view;
            this.listView = (HomeListView) view.findViewById(R.id.referral_list);
        }
    }

    public final class ReferralAdapter extends BaseInfoAdapter {
        public ReferralAdapter(FragmentActivity activity, List<BonusHistoryModel> list) {
            super(activity);
            if (!CommonUtils.isEmptyList(list)) {
                // Sorts the given list in place, so the fragment's own referralList is reordered
                // too; its elements must be mutually comparable.
                Collections.sort(list);
                for (int i = 0; i < list.size(); i++) {
                    addItem(new BonusHistoryItem(activity, list.get(i), true));
                }
            }
        }
    }
}

package app.callbacks;

import com.alsabex.api.model.account.BoostAddonModel;
import com.alsabex.api.model.account.PopupModel;
import com.alsabex.selfcare.data.model.BonusScreenDataModel;
import com.alsabex.selfcare.data.model.CustomizeDataModel;
import com.alsabex.selfcare.data.model.LeaderBoardScreenData;
import com.alsabex.selfcare.data.model.ProfileDataModel;
import com.alsabex.selfcare.data.model.RatesModel;

import transport.TransportResult;

import app.referral.AddReferralCodeModel;
import app.referral.Balance;
import app.referral.CountryInfo;
import app.referral.BillsOverview;

import java.util.List;

/**
 * Callbacks through which screen logic updates its view. Every method first takes the
 * TransportResult of the request it reports on.
 */
public interface SelfCareScreenListener {

    void onScreenStarted(TransportResult result);

    /**
     * setLoading and setRefreshing carry the new state, so callers must also send false to clear
     * it.
     */
    void setLoading(TransportResult result, boolean loading);

    void setRefreshing(TransportResult result, boolean isRefreshing);

    /** The outcome of a date-of-birth check: whether the date given was the subscriber's. */
    void showIdVerificationDateResult(TransportResult result, boolean verified);

    /** The outcome of a passcode (ID digits) check. */
    void showIdVerificationValueResult(TransportResult result, boolean verified);

    void showMessage(TransportResult result, String message);

    void showLeaderBoard(TransportResult result, LeaderBoardScreenData dat);

    void showAddonInfo(TransportResult result, AddReferralCodeModel addReferralCodeModel);

    void showDetails(TransportResult result, BillsOverview dat);

    void showBonus(TransportResult result, BonusScreenDataModel dat);

    void showRates(TransportResult result, RatesModel rates);

    void showBoosts(TransportResult result, List<BoostAddonModel> boostAddonModels);

    void showProfile(TransportResult result, ProfileDataModel profileDataModel);

    void showCustomize(TransportResult result, CustomizeDataModel dat);

    void showComparison(TransportResult result, List<CountryInfo> countries, List<CountryInfo> users);

    void showBanner(TransportResult result, PopupModel popup);

    void showSheet(TransportResult result, Balance info);

    void showPopup(TransportResult result, PopupModel popup);
}

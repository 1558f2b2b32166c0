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
 * Callbacks through which screen logic updates its view. Every method names the TransportResult it applies
 * to, so one listener can tell screens apart.
 */
public interface SelfCareScreenListener {

    void onScreenStarted(TransportResult screen2);

    /**
     * setLoading and setRefreshing carry the new state, so callers must also send false to clear
     * it.
     */
    void setLoading(TransportResult screen2, boolean loading);

    void setRefreshing(TransportResult screen2, boolean isRefreshing);

    /** The outcome of a date-of-birth check: whether the date given was the subscriber's. */
    void showIdVerificationDateResult(TransportResult screen2, boolean verified);

    /** The outcome of a passcode (ID digits) check. */
    void showIdVerificationValueResult(TransportResult screen2, boolean verified);

    void showMessage(TransportResult screen2, String message);

    void showLeaderBoard(TransportResult screen2, LeaderBoardScreenData dat);

    void showAddonInfo(TransportResult screen2, AddReferralCodeModel addReferralCodeModel);

    void showDetails(TransportResult screen2, BillsOverview dat);

    void showBonus(TransportResult screen, BonusScreenDataModel dat);

    void showRates(TransportResult screen2, RatesModel rates);

    void showBoosts(TransportResult screen2, List<BoostAddonModel> boostAddonModels);

    void showProfile(TransportResult screen2, ProfileDataModel profileDataModel);

    void showCustomize(TransportResult screen2, CustomizeDataModel dat);

    void showComparison(TransportResult screen2, List<CountryInfo> countries, List<CountryInfo> users);

    void showBanner(TransportResult screen2, PopupModel popup);

    void showSheet(TransportResult screen2, Balance info);

    void showPopup(TransportResult screen2, PopupModel popup);
}

package app.callbacks;

import com.alsabex.api.model.account.BoostAddonModel;
import com.alsabex.api.model.account.PopupModel;
import com.alsabex.selfcare.data.model.BonusScreenDataModel;
import com.alsabex.selfcare.data.model.CustomizeDataModel;
import com.alsabex.selfcare.data.model.LeaderBoardScreenData;
import com.alsabex.selfcare.data.model.ProfileDataModel;
import com.alsabex.selfcare.data.model.RatesModel;

import transport.Screen2;

import app.referral.AddReferralCodeModel;
import app.referral.Balance;
import app.referral.CountryInfo;
import app.referral.BillsOverview;

import java.util.List;

/**
 * Callbacks through which screen logic updates its view. Every method names the Screen2 it applies
 * to, so one listener can tell screens apart.
 */
public interface SelfCareScreenListener {

    void onScreenStarted(Screen2 screen2);

    /**
     * setLoading and setRefreshing carry the new state, so callers must also send false to clear
     * it.
     */
    void setLoading(Screen2 screen2, boolean loading);

    void setRefreshing(Screen2 screen2, boolean isRefreshing);

    /** The outcome of a date-of-birth check: whether the date given was the subscriber's. */
    void showIdVerificationDateResult(Screen2 screen2, boolean verified);

    /** The outcome of a passcode (ID digits) check. */
    void showIdVerificationValueResult(Screen2 screen2, boolean verified);

    void showMessage(Screen2 screen2, String message);

    void showLeaderBoard(Screen2 screen2, LeaderBoardScreenData dat);

    void showAddonInfo(Screen2 screen2, AddReferralCodeModel addReferralCodeModel);

    void showDetails(Screen2 screen2, BillsOverview dat);

    void showBonus(Screen2 screen, BonusScreenDataModel dat);

    void showRates(Screen2 screen2, RatesModel rates);

    void showBoosts(Screen2 screen2, List<BoostAddonModel> boostAddonModels);

    void showProfile(Screen2 screen2, ProfileDataModel profileDataModel);

    void showCustomize(Screen2 screen2, CustomizeDataModel dat);

    void showComparison(Screen2 screen2, List<CountryInfo> countries, List<CountryInfo> users);

    void showBanner(Screen2 screen2, PopupModel popup);

    void showSheet(Screen2 screen2, Balance info);

    void showPopup(Screen2 screen2, PopupModel popup);
}

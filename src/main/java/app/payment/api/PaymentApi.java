package app.payment.api;

import com.alsabex.api.model.account.PaymentType;
import com.alsabex.api.model.account.SubscribeAction;

import io.reactivex.disposables.Disposable;

import app.referral.AddonSubscription;

import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.HashSet;
import java.util.List;

/**
 * Every operation returns a Disposable except doDeactivation and subscribeGeneralAddon. Those two
 * return RxJava observer types directly.
 */
public interface PaymentApi {
    Disposable getLeaderboardScreenData();

    Disposable setPromoCode(String promoCode);

    Disposable doBirthdayVerification(int day, int month, int year);

    Disposable getCountryListData();

    Disposable addReferralCode(String referralCode);

    Disposable getBoostAvailableDetails();

    Disposable getPromoPurchaseRedirectUrl(String addonId);

    Disposable doSaveSettings(Object value, String key);

    CallbackCompletableObserver doDeactivation();

    Disposable getProfileScreenData();

    /**
     * addonId and freeId are passed as strings. isFreeSubscription is a separate flag per call.
     */
    Disposable purchaseBoost(String addonId, String freeId, PaymentType paymentType, boolean isFreeSubscription);

    Disposable getUserProfileDetails();

    Disposable doSyncSettings(HashSet<String> set);

    Disposable getRatesScreenData(String countryIso);

    Disposable getBonusScreenData();

    Disposable getCustomizeScreenData();

    Disposable getBillHistoryDetails();

    Disposable verifyUserPasscode(String passcodeValue);

    Disposable subscribeComponents(List<AddonSubscription> plans);

    /**
     * The return type is an RxJava ConsumerSingleObserver rather than a Disposable.
     */
    ConsumerSingleObserver subscribeGeneralAddon(SubscribeAction action, String addonId);
}

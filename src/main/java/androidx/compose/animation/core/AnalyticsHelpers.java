package androidx.compose.animation.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import app.profile.model.ProfileHeader;
import app.zendesk.ZendeskHelpCenter;
import app.zendesk.ZendeskNotifications;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.text.DecimalFormat;
import timber.log.Timber;

/**
 * The app's shared static helpers under this name: analytics events and screen views, debug log, the
 * keyboard, help-center pages and number formats. AmApplication sets {@link #firebaseAnalytics} and {@link #profileHeader}.
 */
public final class AnalyticsHelpers {
    public static FirebaseAnalytics firebaseAnalytics;
    public static ProfileHeader profileHeader;

    /** Logs an analytics event; nothing is sent before AmApplication sets {@link #firebaseAnalytics}. */
    public static void logEvent(String event, String category, String action, String label, int value) {
        if (firebaseAnalytics == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("category", category);
        params.putString("action", action);
        params.putString("label", label);
        params.putInt("value", value);
        firebaseAnalytics.logEvent(event, params);
    }

    /** Records the card on file as user properties. */
    public static void setCardUserProperties(String last4Digits, String cardType) {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.setUserProperty("card_last4", last4Digits);
            firebaseAnalytics.setUserProperty("card_type", cardType);
        }
    }

    public static void debugLog(String message) {
        Timber.d(message);
    }

    /** Records the screen being viewed as an analytics screen view; the user is shown nothing. */
    public static void logScreenView(Context context, String screenName) {
        if (firebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        }
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Opens a help-center article, or the section when no article id is given. */
    public static void openHelpArticle(Activity activity, String articleId, String sectionId, int flags) {
        ZendeskHelpCenter helper = ZendeskNotifications.INSTANCE.getSupportHelper();
        if (!TextUtils.isEmpty(articleId) && helper != null) {
            helper.openArticle(activity, Long.parseLong(articleId));
        } else if (!TextUtils.isEmpty(sectionId)) {
            openHelpCenter(activity, "sections/" + sectionId);
        }
    }

    public static void openHelpArticle(Activity activity, String articleId, String sectionId) {
        openHelpArticle(activity, articleId, sectionId, 0);
    }

    public static void openHelpCategory(Activity activity, long categoryId) {
        openHelpCenter(activity, "categories/" + categoryId);
    }

    private static void openHelpCenter(Activity activity, String page) {
        String base = ZendeskNotifications.INSTANCE.getSupportDataProvider().getZenAcctUri();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(base + "/hc/" + page)));
    }

    /** Drops a zero fraction: 1.0 gives "1", 1.5 gives "1.5". */
    public static String formatDecimal(float value) {
        return new DecimalFormat("0.##").format(value);
    }

    /** Two floats in one long, x in the high half, as geometry.PackedFloatMath reads them. */
    public static long packFloats(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }
}

/*
 * Static helpers used across screens: they map card types and avatar ids to drawables, format
 * dates, build and send support email, open URLs, web pages and bill PDFs, and load avatar images
 * with Glide. Several helpers read the application context from AmApplication instead of taking
 * one as a parameter. The avatar helpers work together: loadAvatar uses getAvatarResId both for
 * built-in avatars and for the placeholder shown while a remote image loads. Support email goes
 * from buildSupportEmailSubject and buildSupportEmailBody into sendSupportEmail, which reads the
 * address from shared preferences and hands off to launchEmailIntent.
 */
package com.alsabex.selfcare.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.alsabex.api.model.account.CreditCardType;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.core.di.AppRequestManager;
import com.alsabex.selfcare.ui.activity.BillPDFViewActivity;
import com.alsabex.selfcare.util.webview.WebViewActivity;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import app.dispatch.FontUtils;
import logging.AppLogger;
import network.StandAloneUrlGenerator;
import org.koin.java.KoinJavaComponent;
import app.userprefs.CredentialsPreferences;
import app.userprefs.SecurePreferences;
import app.userprefs.UserPreferences;

import java.time.Duration;
import java.time.Instant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class CommonUtils {

    /**
     * Returns the credit card icon for a card type
     */
    public static int getCreditCardIconResId(@NonNull CreditCardType cardType) {
        int iconID;
        if (cardType == CreditCardType.VISA) {
            iconID = R.drawable.ic_creditcard_visa;
        } else if (cardType == CreditCardType.MASTERCARD) {
            iconID = R.drawable.ic_creditcard_master;
        } else if (cardType == CreditCardType.AMERICAN_EXPRESS) {
            iconID = R.drawable.ic_creditcard_amex;
        } else {
            // Any other card type falls back to the Visa icon.
            iconID = R.drawable.ic_creditcard_visa;
        }
        return iconID;
    }

    /**
     * Formats the day and month for an input date
     */
    @NonNull
    public static String formatDayMonth(final Date date) {
        String formattedTime = "";
        try {
            // A null date yields the empty string, and any formatting exception is printed and
            // also yields the empty string.
            if (date != null) {
                // The pattern is built without an explicit locale, so the month abbreviation
                // follows the device's default locale in the default time zone.
                final TimeZone tz = TimeZone.getDefault();
                String dateFormat = "dd MMM";
                final SimpleDateFormat dfDate = new SimpleDateFormat(dateFormat);
                dfDate.setTimeZone(tz);
                formattedTime = dfDate.format(date);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return formattedTime;
    }

    public static int getAvatarBorderWidth() {
        Context context = AmApplication.Companion.getContext();
        // getDimensionPixelSize converts the dimension to whole pixels for the current display
        // density.
        return context.getResources().getDimensionPixelSize(R.dimen.avatar_border_width);
    }

    @NonNull
    public static String formatFullDate(Long date_ts) {
        // date_ts is epoch milliseconds and must not be null, because unboxing a null Long throws.
        // The output gives day name, day, month, year, 24-hour time and numeric zone offset in the
        // device locale and default time zone.
        Date date = new Date(date_ts);
        SimpleDateFormat dfDate = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.getDefault());
        return dfDate.format(date);
    }

    /**
     * Returns whole days from date1 to date2, both in epoch milliseconds. Partial days are
     * dropped, and the result is negative when date2 is earlier. Example: a gap of 129,600,000 ms
     * is 129,600 s, which TimeUnit.toDays truncates to 1.
     */
    public static long daysBetween(long date1, long date2) {
        Instant inst1 = Instant.ofEpochMilli(date1);
        Instant inst2 = Instant.ofEpochMilli(date2);
        return TimeUnit.SECONDS.toDays(Duration.between(inst1, inst2).getSeconds());
    }

    @DrawableRes
    public static int getAvatarResId(String externalID) {
        // Only the exact ids default1 to default5 select their matching built-in avatar. Null,
        // empty or any other id gets default1.
        int profileAvatarResourceId = R.drawable.ic_profile_avatar_default1;
        if (!TextUtils.isEmpty(externalID)) {
            if (externalID.equals("default1")) {
                profileAvatarResourceId = R.drawable.ic_profile_avatar_default1;
            } else if (externalID.equals("default2")) {
                profileAvatarResourceId = R.drawable.ic_profile_avatar_default2;
            } else if (externalID.equals("default3")) {
                profileAvatarResourceId = R.drawable.ic_profile_avatar_default3;
            } else if (externalID.equals("default4")) {
                profileAvatarResourceId = R.drawable.ic_profile_avatar_default4;
            } else if (externalID.equals("default5")) {
                profileAvatarResourceId = R.drawable.ic_profile_avatar_default5;
            }
        }
        return profileAvatarResourceId;
    }

    @NonNull
    public static String buildSupportEmailBody() {
        // SecurePreferences is resolved from Koin on each call.
        SecurePreferences securePrefs = (SecurePreferences) KoinJavaComponent.inject(SecurePreferences.class).getValue();

        Context context = AmApplication.Companion.getContext();
        String name = securePrefs.getFullName();

        // With a stored name, the first template is filled with that name and an empty second
        // argument. Otherwise the template without a name is used.
        return (TextUtils.isEmpty(name) ? context.getString(R.string.support_email_body_text2)
                : context.getString(R.string.support_email_body_text1, name, "")).toString();
    }

    @NonNull
    public static String buildSupportEmailSubject() {
        Context context = AmApplication.Companion.getContext();
        // Locale.US keeps the SDK number in ASCII digits whatever the device language. The result
        // reads Android, the release string, then the SDK level in parentheses.
        String androidVersion = String.format(Locale.US, "Android %s (SDK %d)", Build.VERSION.RELEASE, Build.VERSION.SDK_INT);

        CredentialsPreferences credentialsPreferences = new CredentialsPreferences(context);
        // The subject is the localized prefix, then the normalized phone number from
        // CredentialsPreferences, then the app name, a fixed version label and the Android details
        // in parentheses.
        return context.getString(R.string.support_email_subject_text)
                + credentialsPreferences.getNormalizedPhoneNumber()
                + " (" + context.getString(R.string.app_name) + " v7.11.0-AU, " + androidVersion + ")";
    }

    public static Typeface getRobotoTypeface(boolean bold) {
        Context context = AmApplication.Companion.getContext();
        // Picks the bold or regular Roboto font resource and loads it through FontUtils with the
        // application context.
        return FontUtils.getFont(bold ? R.font.roboto_bold : R.font.roboto, context);
    }

    public static boolean isFingerprintAvailable() {
        boolean fingerprintAvailable = false;
        Context context = AmApplication.Companion.getContext();
        // Returns true only when FingerprintManagerCompat reports at least one enrolled
        // fingerprint.
        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);
        if (fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints()) {
            fingerprintAvailable = true;
        }

        return fingerprintAvailable;
    }

    public static boolean isBlank(String value) {
        // Whitespace-only strings count as blank because trim strips leading and trailing
        // characters up to U+0020.
        return value == null || value.trim().length() == 0;
    }

    public static boolean isEmptyList(List l) {
        // Treats null the same as an empty list.
        return l == null || l.isEmpty();
    }

    public static void sendSupportEmail(Context context, String subject, String body) {
        // The recipient comes from the "email" key of the private "support_details" preferences.
        // If it is missing or empty, a toast is shown and no email screen opens.
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("support_details", Context.MODE_PRIVATE);
        String to = prefs.getString("email", "");

        if (!TextUtils.isEmpty(to)) {
            launchEmailIntent(context, to, subject, body);
        } else {
            Toast.makeText(context, "Support email address is not available. Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    public static void launchEmailIntent(Context context, String toEmail, String subject, String body) {
        PackageManager pm = context.getPackageManager();

        if (pm != null) {
            // ACTION_SENDTO with a bare mailto: URI targets email apps. Recipient, subject and
            // body travel as extras.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            Uri data = Uri.parse("mailto:");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{toEmail});
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            intent.setData(data);

            //track
            AppLogger.tag("AnalyticsManagerCommon").debug("trackHelpEmailSent");
            // The help-email event is logged before the resolve check, so it is recorded even when
            // no app can handle the intent and nothing starts.
            androidx.compose.animation.core.AnalyticsHelpers.logEvent("helpEmailSent", "Help", "Email Sent", "", 0);

            // resolveActivity guards startActivity, which would throw if no app could handle the
            // intent.
            if (intent.resolveActivity(pm) != null) {
                context.startActivity(intent);
            }
        }
    }

    public static boolean openUriExternally(Context context, String uriString) {
        // Returns true only if startActivity returns without throwing. Any exception, such as no
        // app for the URI, is swallowed and gives false.
        boolean opened = false;
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(uriString));
            context.startActivity(i);
            opened = true;
        } catch (Exception e) {
        }
        return opened;
    }

    public static void openWebView(Context context, String x_url) {
        // Starts WebViewActivity with the URL under "x-url" plus two fixed flags:
        // "should_instrument_urls" false and "enablePullToReferesh" true.
        Intent intent = new Intent(context, WebViewActivity.class)
                .putExtra("x-url", x_url)
                .putExtra("should_instrument_urls", false)
                .putExtra("enablePullToReferesh", true);
        context.startActivity(intent);
    }

    public static void openBillPdf(FragmentActivity activity, String encoding, String fileData) {
        // A missing or empty encoding is treated as base64. Any other encoding makes the method
        // return without doing anything.
        if (TextUtils.isEmpty(encoding)) {
            encoding = "base64";
        }
        if (encoding.equalsIgnoreCase("base64")) {//only base64 encoded file data supported
            OutputStream os = null;
            try {
                byte[] decoded;
                //prepare file
                Context context = AmApplication.Companion.getContext();

                // Each call writes the same file name in the app's files directory and deletes any
                // previous copy first, so only the latest bill is kept there.
                File dir = new File(context.getFilesDir(), "/Circles/Docs/.profiles/.my");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File f = new File(dir, "bill_file.pdf");
                if (f.exists()) {
                    f.delete();
                }

                // Base64.decode throws IllegalArgumentException on bad input, which lands in the
                // catch below and shows the error dialog.
                decoded = Base64.decode(fileData, Base64.DEFAULT);

                os = new FileOutputStream(f);
                os.write(decoded);
                os.flush();
                //open pdf viewer
                Uri uri = Uri.fromFile(f);
                Intent intent = new Intent(activity, BillPDFViewActivity.class);
                // The viewer receives the file URI as a string under "bill_file", not the bytes.
                intent.putExtra("bill_file", uri.toString());
                activity.startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while preparing, decoding, writing or launching shows the
                // protected-file error dialog on the given activity.
                AlertDialog alertDialog = DialogUtils.createAlertDialog(R.string.bill_pdf_open_file_error_header, activity, R.string.bill_pdf_open_protected_file_error);
                alertDialog.show();
            } finally {
                // Closing in finally releases the stream on both the success path and the error
                // path.
                if (os != null) {
                    try {
                        os.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static void loadAvatar(ImageView imageView, String remoteFileId) {
        // Does nothing for a null view or an empty id. The placeholder is the drawable for the
        // avatar id saved in UserPreferences, which resolves to default1 when that id is not a
        // built-in one.
        if (imageView != null && !TextUtils.isEmpty(remoteFileId)) {
            String currentRemoteFileId = new UserPreferences(imageView.getContext()).getAvatarExternalId();
            // Ids containing "default" load a built-in drawable. For example, "default3" loads the
            // third avatar, while any other id containing "default" gets default1 through
            // getAvatarResId.
            if (remoteFileId.contains("default")) {
                ((AppRequestManager) Glide.with(imageView))
                        .load(getAvatarResId(remoteFileId))
                        .placeholder(getAvatarResId(currentRemoteFileId))
                        .centerInside()
                        .into(imageView);
            } else {
                String path = "api/v3/profile/image/get/" + remoteFileId + "/";
                // The relative profile-image path, with the id and a trailing slash, is turned
                // into the full request URL by StandAloneUrlGenerator.
                String url = new StandAloneUrlGenerator().buildUrl(path, false, false);
                ((AppRequestManager) Glide.with(imageView))
                        .loadString(url)
                        .placeholder(getAvatarResId(currentRemoteFileId))
                        .centerInside()
                        .into(imageView);
            }
        }
    }
}

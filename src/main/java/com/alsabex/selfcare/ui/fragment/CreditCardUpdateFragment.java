/*
 * Runs a card-on-file update inside a WebView. Once the activity is created, the WebView is
 * configured and submitCardUpdate calls the card API with basic auth, using this fragment as the
 * Retrofit callback. A successful response loads the request URL into the WebView with session and
 * device headers. The WebView client records the returnurl and statusurl query parameters, and
 * navigating to the stored return URL starts loadReturnUrl on a background thread. Back presses
 * step through the web history, jump to the return URL once a "Transaction status" page is in the
 * history, or leave through navigateBack. Failures show an error overlay whose tap goes to
 * retryListener.
 */
package com.alsabex.selfcare.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentManager;

import app.account.AccountInfo;
import app.auth.CreditCardApi;
import app.config.AppConfig;
import app.network3.DeviceIdentity;
import logging.AppLogger;
import disposables.DisposableBag;
import app.userprefs.CredentialsPreferences;
import app.userprefs.UserPreferences;
import com.alsabex.quilt.adapter.cadapters.ClickDispatchListener;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.core.repository.AccountSubscriptionRepository;
import com.alsabex.selfcare.ui.activity.BaseMainFragmentActivity;

import java.util.HashMap;
import java.util.Set;

import okhttp3.Credentials;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditCardUpdateFragment extends BaseFragment implements Callback<ResponseBody> {
	public static final int SENTINEL;
    /**
     * Set by navigateBack when the fragment is not resumed; onResume then replays shouldHandleBack
     * so the exit happens once the screen is in front again.
     */
    public boolean backPressedPending;
    /**
     * True after a WebView load error and reset when any page starts. While it is true,
     * submitCardUpdate reloads the page instead of calling the API again, and onPageFinished does
     * not reveal the WebView.
     */
    public boolean pageError;
    public final kotlin.Lazy<CreditCardApi> paymentService = org.koin.java.KoinJavaComponent.inject(CreditCardApi.class);
    public CreditCardViews views;
    public final DisposableBag disposables = new DisposableBag();
    public String errorMessage = null;
    public String errorTitle = null;
    /**
     * Taken from a returnurl query parameter, either during navigation or from the first finished
     * page. Navigating to exactly this URL triggers loadReturnUrl.
     */
    public String returnUrl;
    public String statusUrl;
    /**
     * Once true, back always closes the screen instead of moving through the web history.
     */
    public boolean redirectedToReturn;
    public final kotlin.Lazy<AccountSubscriptionRepository> repository = org.koin.java.KoinJavaComponent.inject(AccountSubscriptionRepository.class);
    /**
     * Set when the result fetch starts; after that, onPageFinished no longer restores the WebView
     * or reads returnurl.
     */
    public boolean loadingResult;
    /**
     * The window's soft input mode captured in onAttach and put back in onDetach.
     */
    public int savedInputMode;
    public CreditCardUpdateListener listener;
    public final ErrorRetryListener retryListener = new ErrorRetryListener(this);
    public final Object selfRef = new Object() {};
    /**
     * Host of the URL the API was called with. Only HTTP auth challenges from this host, compared
     * ignoring case, receive the configured credentials.
     */
    private String authHost;

    static {
        SENTINEL = 0;
    }

    public interface CreditCardUpdateListener {
        void onCardUpdated(String cardNumber, String cardType);

        void onCardUpdateError(String title, String message);
    }

    public interface ErrorRetryCallback {
    }

    @Override
    public void adjustInputMode() {
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public String getTagName() {
        return "s";
    }

    @Override
    public String getScreenName() {
        return "Update Credit Card";
    }

    @Override
    public String getToolbarTitle() {
        return UserPreferences.getInstance().hasCreditCardType() ? getString(R.string.screen_update_credit_card) : getString(R.string.add_card_now);
    }

    @Override
    public boolean shouldHandleBack() {
        // With no web history, or after the return URL was reached, the screen is closed; in every
        // other case the press stays inside the WebView and true is returned.
        if (redirectedToReturn || !this.views.webView.canGoBack()) {
            navigateBack();
            return false;
        }
        WebBackForwardList copyBackForwardList = this.views.webView.copyBackForwardList();
        boolean z = false;
        // The whole history is scanned. If any entry title contains "Transaction status" and a
        // return URL is known, back loads the return URL instead of the previous page. With an
        // empty returnUrl it falls back to goBack.
        for (int i = 0; i < copyBackForwardList.getSize(); i++) {
            WebHistoryItem itemAtIndex = copyBackForwardList.getItemAtIndex(i);
            if (itemAtIndex.getTitle() != null && itemAtIndex.getTitle().contains("Transaction status")) {
                z = true;
            }
        }
        if (z && !TextUtils.isEmpty(this.returnUrl)) {
            loadReturnUrl(this.returnUrl);
            return true;
        }
        this.views.webView.goBack();
        return true;
    }

    public void navigateBack() {
        // Computed first. If the fragment is not resumed, nothing closes now and onResume calls
        // shouldHandleBack again later.
        this.backPressedPending = !isResumed();
        // Screens opened with is_from_banner use the host activity's own back handling, and this
        // branch runs even when the fragment is not resumed.
        if (getArguments() != null && getArguments().getBoolean("is_from_banner")) {
            if (!isActivityDetached()) {
                getActivity().onBackPressed();
            }
        } else if (!isActivityDetached() && !this.backPressedPending && !isActivityDetached()) {
            ComponentActivity activity = getActivity();
            if (!(activity instanceof BaseMainFragmentActivity)) {
                // The host's onBackPressed asks this screen again, so the screen's own host closes.
                activity.finish();
                return;
            }
            FragmentManager supportFragmentManager = ((BaseMainFragmentActivity) activity).getSupportFragmentManager();
            // The back stack is popped twice, so the two most recent entries are removed.
            supportFragmentManager.popBackStack();
            supportFragmentManager.popBackStack();
        }
    }

    /**
     * True when there is no activity or it is finishing. Every call logs the result at debug
     * level.
     */
    public boolean isActivityDetached() {
        boolean z = true;
        if (getActivity() != null && !getActivity().isFinishing()) {
            z = false;
        }
        AppLogger.tag("s").debug("Activity detached status : isActivityDetached : %s", Boolean.valueOf(z));
        return z;
    }

    /**
     * Fades the progress bar in over 200 ms and dims the WebView to half opacity, then runs
     * UrlLoadRunnable with mode 0 on a new plain thread. Setting loadingResult first stops
     * onPageFinished from restoring the WebView while the result loads.
     */
    public void loadReturnUrl(String str) {
        AppLogger.tag("s").debug(androidx.compose.foundation.text.StringConcat.concatString("loadResult started: returnUrl=", str));
        this.loadingResult = true;
        this.views.progressBar.animate().setDuration(200L).alpha(1.0f);
        this.views.webView.animate().alpha(0.5f);
        new Thread(new UrlLoadRunnable(this, 0, str)).start();
    }

    /**
     * Hides the error overlay before either path. After a page error it only reloads the WebView.
     * Otherwise it sends a new API request, with the response arriving in onResponse or onFailure.
     */
    public void submitCardUpdate() {
        this.views.progressBar.animate().setDuration(300L).alpha(1.0f);
        this.views.errorLayout.rootView.setVisibility(View.GONE);
        if (this.pageError) {
            this.views.webView.reload();
            return;
        }
        String str = "id_key";
        String str2 = null;
        double d = 0.0d;
        // Without arguments the amount stays 0.0 and the id stays null. With arguments, a missing
        // id becomes "" and a missing amount becomes 0.0.
        if (getArguments() != null) {
            d = getArguments().getDouble("amount_key", 0.0d);
            str2 = getArguments().getString(str, "");
        }
        // Credentials.basic builds the Basic authorization header from the configured user and
        // password. The account id is sent as its decimal text.
        this.paymentService.getValue().updateCreditCard(Credentials.basic(AppConfig.basicAuthUser, AppConfig.basicAuthPassword), String.valueOf(AccountInfo.getAccountId()), d, str2).enqueue(this);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        WebSettings settings = this.views.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so pages are always fetched from the network.
        settings.setCacheMode(2);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        this.views.webView.getSettings().setDomStorageEnabled(true);
        this.views.webView.getSettings().setDatabaseEnabled(true);
        // A 50 percent initial scale, together with overview mode and a wide viewport, fits a wide
        // page into the screen.
        this.views.webView.setInitialScale(50);
        this.views.webView.getSettings().setLoadWithOverviewMode(true);
        this.views.webView.getSettings().setUseWideViewPort(true);
        this.views.webView.setWebViewClient(new CreditCardWebViewClient());
        // The first request is sent only after the WebView client is installed, so the first page
        // load already reaches its callbacks.
        submitCardUpdate();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host context does not implement the listener, listener stays null and the
        // observer posts neither success nor error.
        if (context instanceof CreditCardUpdateListener) {
            this.listener = (CreditCardUpdateListener) context;
        }
        if (!isActivityDetached()) {
            this.savedInputMode = getActivity().getWindow().getAttributes().softInputMode;
            // The previous mode is put back in onDetach.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // views is created here, and every other method that touches views depends on this having
        // run first.
        this.views = new CreditCardViews(layoutInflater.inflate(R.layout.fragment_update_credit_card, viewGroup, false));
        adjustInputMode();
        boolean hasCreditCardType = UserPreferences.getInstance().hasCreditCardType();
        // The analytics event is chosen by whether a card type is already saved: an update event
        // if so, otherwise an add event.
        androidx.compose.animation.core.AnalyticsHelpers.logEvent(hasCreditCardType ? "cardOnFileUpdateRequested" : "cardOnFileAddRequested", "Update Credit Card", hasCreditCardType ? "Card on File Update Requested" : "Card on File Add Requested", "", 0);
        return this.views.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DisposableBag disposableBag = this.disposables;
        // The bag is disposed only when it holds something and is not already disposed.
        if (disposableBag != null && disposableBag.size() > 0 && !this.disposables.disposed) {
            this.disposables.dispose();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (!isActivityDetached()) {
            getActivity().getWindow().setSoftInputMode(this.savedInputMode);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
        this.selfRef.getClass();
        CreditCardUpdateFragment fragment = CreditCardUpdateFragment.this;
        if (!fragment.isActivityDetached()) {
            // Network or conversion failures show the generic card data error, with retryListener
            // on the overlay.
            fragment.views.showError(fragment.getString(R.string.credit_card_data_error_title), fragment.getString(R.string.credit_card_data_error_message_unknown), fragment.retryListener);
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The WebView later loads this same URL, taken from the call's request rather than from
        // the response body.
        String httpUrl = call.request().url().toString();
        this.selfRef.getClass();
        CreditCardUpdateFragment fragment = CreditCardUpdateFragment.this;
        if (!fragment.isActivityDetached()) {
            // A non-2xx response shows the same generic error as onFailure.
            if (!response.isSuccessful()) {
                fragment.views.showError(fragment.getString(R.string.credit_card_data_error_title), fragment.getString(R.string.credit_card_data_error_message_unknown), fragment.retryListener);
                return;
            }
            // Third-party cookies are allowed and the cache is cleared before loading. The X-AUTH
            // and X-Deviceid headers passed to loadUrl apply only to this first request, not to
            // later navigations.
            CookieManager.getInstance().setAcceptThirdPartyCookies(fragment.views.webView, true);
            fragment.views.showWebView();
            fragment.views.webView.clearCache(true);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("X-AUTH", CredentialsPreferences.getInstance().getSessionKey());
            hashMap.put("X-Deviceid", DeviceIdentity.getDeviceUuid(fragment.getContext()));
            // authHost is stored before the load so that an auth challenge from this first page
            // can be answered.
            fragment.authHost = Uri.parse(httpUrl).getHost();
            fragment.views.webView.loadUrl(httpUrl, hashMap);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.tag("s").debug("onResume called: mActivityBackPressedPending : " + this.backPressedPending);
        // Finishes a back press that navigateBack deferred while the fragment was not resumed.
        if (this.backPressedPending) {
            shouldHandleBack();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.disposables.clear();
    }

    public final class CreditCardViews {
        public final ErrorLayoutViews errorLayout;
        public final ProgressBar progressBar;
        public final View rootView;
        public final WebView webView;

        public CreditCardViews(View view) {
            this.rootView = view;
            this.webView = (WebView) view.findViewById(R.id.web_view);
            this.progressBar = (ProgressBar) view.findViewById(R.id.loading_progress);
            this.errorLayout = new ErrorLayoutViews(view.findViewById(R.id.error_layout));
        }

        /**
         * Fades the progress bar out and fades the overlay in from alpha 0, after a 100 ms delay
         * over 400 ms. The whole overlay becomes clickable through ClickDispatchListener with code
         * 3 and the retry listener. An empty message hides the message view, which is how
         * onReceivedError shows a title alone.
         */
        public void showError(String str, String str2, ErrorRetryListener retryListener) {
            this.progressBar.animate().setDuration(300L).alpha(0.0f);
            this.errorLayout.rootView.setAlpha(0.0f);
            this.errorLayout.rootView.animate().setStartDelay(100L).setDuration(400L).alpha(1.0f);
            this.errorLayout.rootView.setVisibility(View.VISIBLE);
            this.errorLayout.rootView.setOnClickListener(new ClickDispatchListener(this.errorLayout, 3, retryListener));
            this.errorLayout.errorTitleView.setText(str);
            if (!TextUtils.isEmpty(str2)) {
                this.errorLayout.errorMessageView.setVisibility(View.VISIBLE);
                this.errorLayout.errorMessageView.setText(str2);
                return;
            }
            this.errorLayout.errorMessageView.setVisibility(View.GONE);
        }

        /**
         * Restores the WebView's opacity and hides the error overlay; the progress bar is left to
         * onPageFinished.
         */
        public void showWebView() {
            this.webView.animate().setStartDelay(100L).setDuration(300L).alpha(1.0f);
            this.errorLayout.rootView.setVisibility(View.GONE);
        }
    }

    public final class ErrorLayoutViews {
        public final TextView errorMessageView;
        public final TextView errorTitleView;
        public final View rootView;

        public ErrorLayoutViews(View view) {
            this.rootView = view;
            ImageView imageView = (ImageView) view.findViewById(R.id.error_image_view);
            this.errorTitleView = (TextView) view.findViewById(R.id.error_title);
            this.errorMessageView = (TextView) view.findViewById(R.id.error_message);
        }
    }

    public final class CreditCardWebViewClient extends WebViewClient {

        CreditCardWebViewClient() {
        }

        @Override
        public void onPageFinished(WebView webView, String str) {
            // The WebView is revealed and returnurl is read only when no error occurred and no
            // result fetch is running. returnurl is read only while returnUrl is still null, so
            // the first page that carries it wins.
            if (!CreditCardUpdateFragment.this.pageError && !CreditCardUpdateFragment.this.loadingResult) {
                CreditCardUpdateFragment.this.views.showWebView();
                if (CreditCardUpdateFragment.this.returnUrl == null) {
                    Uri parse = Uri.parse(str);
                    if (parse.getQueryParameterNames().contains("returnurl")) {
                        CreditCardUpdateFragment.this.returnUrl = parse.getQueryParameter("returnurl");
                    }
                }
            }
            AppLogger.tag("s").debug("onPageFinished: url=%s", str);
            // The progress bar fades out for every finished page, including failed ones.
            CreditCardUpdateFragment.this.views.progressBar.animate().setDuration(300L).alpha(0.0f);
            super.onPageFinished(webView, str);
        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            AppLogger.tag("s").debug("onPageStarted: url=%s", str);
            // Each new page clears the error flag, so a reload after a failure can show normally.
            CreditCardUpdateFragment.this.pageError = false;
        }

        @Override
        public void onReceivedError(WebView webView, int i, String str, String str2) {
            AppLogger.tag("s").debug(androidx.compose.foundation.text.StringConcat.concatString("onReceivedError: error=", str));
            // The flag makes the next retry reload the page. The WebView is hidden, and the
            // overlay shows the page-error title with no message.
            CreditCardUpdateFragment.this.pageError = true;
            if (!(CreditCardUpdateFragment.this.selfRef == null)) {
                CreditCardUpdateFragment.this.views.webView.setAlpha(0.0f);
                CreditCardUpdateFragment.this.selfRef.getClass();
                CreditCardUpdateFragment fragment = CreditCardUpdateFragment.this;
                if (!fragment.isActivityDetached()) {
                    fragment.views.showError(fragment.getString(R.string.credit_card_page_error_title), "", fragment.retryListener);
                }
            }
            CreditCardUpdateFragment.this.views.progressBar.animate().setDuration(300L).alpha(0.0f);
            super.onReceivedError(webView, i, str, str2);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String str, String str2) {
            String expectedHost = CreditCardUpdateFragment.this.authHost;
            // Credentials are supplied only when the challenging host equals authHost ignoring
            // case; a null authHost answers none.
            if (expectedHost != null && expectedHost.equalsIgnoreCase(str)) {
                httpAuthHandler.proceed(AppConfig.basicAuthUser, AppConfig.basicAuthPassword);
            }
            super.onReceivedHttpAuthRequest(webView, httpAuthHandler, str, str2);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            AppLogger.tag("s").debug("shouldOverrideUrlLoading: url=%s", str);
            Uri parse = Uri.parse(str);
            Set<String> queryParameterNames = parse.getQueryParameterNames();
            // statusurl is recorded whenever it is present, independently of the return URL
            // checks.
            if (queryParameterNames.contains("statusurl")) {
                CreditCardUpdateFragment.this.statusUrl = parse.getQueryParameter("statusurl");
                AppLogger.tag("s").debug("shouldOverrideUrlLoading: statusUrl=%s", CreditCardUpdateFragment.this.statusUrl);
            }
            // A URL carrying returnurl updates returnUrl and loads normally. Otherwise, if it
            // equals the stored returnUrl exactly, returning true stops the WebView's navigation
            // and the result is fetched through loadReturnUrl instead. For example, after a page
            // carrying returnurl=X has been seen, a later navigation to X is intercepted. Only an
            // exact string match counts, so X with a trailing slash still loads in the WebView.
            if (queryParameterNames.contains("returnurl")) {
                CreditCardUpdateFragment.this.returnUrl = parse.getQueryParameter("returnurl");
                AppLogger.tag("s").debug("shouldOverrideUrlLoading: returnUrl=%s", CreditCardUpdateFragment.this.returnUrl);
            } else if (CreditCardUpdateFragment.this.returnUrl != null && CreditCardUpdateFragment.this.returnUrl.equals(str)) {
                AppLogger.tag("s").debug("shouldOverrideUrlLoading: redirected to return url");
                CreditCardUpdateFragment.this.redirectedToReturn = true;
                CreditCardUpdateFragment.this.loadReturnUrl(str);
                return true;
            } else {
                AppLogger.tag("s").info("shouldOverrideUrlLoading: note a wirecard page is opened");
            }
            return false;
        }
    }
}

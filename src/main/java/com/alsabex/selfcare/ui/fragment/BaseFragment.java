/*
 * Base class for the app's fragments that handles the shared work of each screen. It keeps a
 * params Bundle across state saves and wraps each subclass's content in a common base layout with
 * offline banner and progress views. In onViewCreated it wires the toolbar, its menu and
 * navigation, logs a screen view and sets up the roaming and local network buttons. showError
 * turns error codes into dialogs, and the banner methods slide an offline banner in and out while
 * shifting the swipe-refresh layout by the banner's height. Back stack entries must be named with
 * getTagName for the top-fragment check that gates handling of the home button.
 */
package com.alsabex.selfcare.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.animation.core.AnalyticsHelpers;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.core.controller.internal.InternalLayerException;
import com.alsabex.selfcare.core.di.GlideHelper;
import com.alsabex.selfcare.ui.bills.BillsClickDispatcher;
import com.alsabex.selfcare.ui.bills.ViewClickListener;
import com.alsabex.selfcare.ui.dialog.delight.DelightDialogHelper;
import com.alsabex.selfcare.util.CommonUtils;
import com.alsabex.selfcare.util.DialogUtils;
import com.alsabex.selfcare.util.ViewUtils;
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags;

import org.koin.java.KoinJavaComponent;

import app.support.ViewFinder;
import app.listeners.ActionClickListener;
import ui.map.MapFragmentFactory;
import logging.AppLogger;
import base.BaseLayout;
import app.userprefs.CredentialsPreferences;
import app.userprefs.UserPreferences;

public abstract class BaseFragment extends BaseFragmentKt {

    @SuppressWarnings("WeakerAccess")
    public static final int DEFAULT_VALUE = 0;
    /**
     * Shared credentials preferences from Koin; isCirclesOne, together with the roaming feature
     * flag, decides whether the roaming button and the roaming banner text appear.
     */
    public final CredentialsPreferences roamingSupport;
    /**
     * Shared user preferences from Koin, handed to the delight dialog helper.
     */
    public final UserPreferences navigator;
    /**
     * Screen arguments; starts as Bundle.EMPTY, is saved under "params" and restored in onCreate,
     * and getParams maps a null value back to EMPTY.
     */
    public Bundle params;
    /**
     * Main-thread handler whose pending work onStop clears.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The single error dialog showError shows; a newer error dismisses and replaces it.
     */
    public AlertDialog dialog;
    public final ToolbarHelper toolbarHelper = new ToolbarHelper();
    public RefreshListener listener;
    public View contentView;
    /**
     * Built once by createBaseView and null until then.
     */
    @Nullable
    public BaseLayout layoutHolder;
    /**
     * True while the offline banner is shown; hideNoConnectionBanner acts only when it is set.
     */
    public boolean bannerShown = false;

    public BaseFragment() {
        roamingSupport = KoinJavaComponent.get(CredentialsPreferences.class, null, null);
        navigator = KoinJavaComponent.get(UserPreferences.class, null, null);
        params = Bundle.EMPTY;
    }

    // ----------------------------------
    // Lifecycle
    // ----------------------------------
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppLogger.debug("onCreate: cls=%s tag=%s", this.getClass().getSimpleName(), getTagName());
        super.onCreate(savedInstanceState);
        // Restores the params saved by onSaveInstanceState; on a first creation the constructor's
        // Bundle.EMPTY stays.
        if (null != savedInstanceState) {
            params = savedInstanceState.getBundle("params");
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("params", this.params);
    }

    @Override
    public void onStop() {
        super.onStop();
        // remove all pending callbacks
        if (mainHandler != null) {
            // Drops every callback and message posted to mainHandler, so delayed work never runs
            // on a stopped fragment.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ToolbarHelper toolbarHelper = this.toolbarHelper;
        // Toolbar views are optional; a layout without R.id.toolbar skips all toolbar set-up
        // below.
        toolbarHelper.toolbar = view.findViewById(R.id.toolbar);
        toolbarHelper.titleView = view.findViewById(R.id.toolbar_title);
        toolbarHelper.badgeView = view.findViewById(R.id.toolbar_title_badge);
        toolbarHelper.subtitleView = view.findViewById(R.id.toolbar_subtitle);

        int menuResId = getMenuResId();

        if (null != toolbarHelper.toolbar) {
            try {
                // A menu resource id of 0, the default, means no toolbar menu.
                if (getMenuResId() > 0) {
                    toolbarHelper.toolbar.inflateMenu(menuResId);
                }
            } catch (Exception | NoClassDefFoundError | NoSuchMethodError e) {
                e.printStackTrace();
            }
        }

        // Every fragment starts with the back arrow; setupToolbar reads this state just below.
        toolbarHelper.navigationState = ToolbarNavigationState.ARROW;

        //Bind callbacks if toolbar is needed
        if (null != toolbarHelper.toolbar) {
            try {
                // onMenuCreated runs here for the toolbar menu and again from onCreateOptionsMenu
                // for the options menu, so an override can be called twice.
                onMenuCreated(toolbarHelper.toolbar.getMenu());
                this.toolbarHelper.setupToolbar();
            } catch (Exception | NoClassDefFoundError | NoSuchMethodError e) {
                e.printStackTrace();
            }
        }

        // The toolbar is hidden only when the arguments carry SHOW_TOOLBAR as false; with no
        // arguments or no such key it stays visible.
        boolean SHOW_TOOLBAR = getArguments() == null ||
                getArguments().getBoolean("SHOW_TOOLBAR", true);

        if (toolbarHelper.toolbar != null) {
            toolbarHelper.toolbar.setVisibility(SHOW_TOOLBAR ? View.VISIBLE : View.GONE);
        }

        AppLogger.tag("BaseFragment").info("onViewCreated: " + toString());
        String message = getScreenViewName();
        if (!TextUtils.isEmpty(message)) {
            logScreenView(message);
        }

        // When the host activity is a MapFragmentFactory, both network buttons send their clicks
        // to it.
        if (getContext() instanceof MapFragmentFactory) {
            MapFragmentFactory mapFragment = (MapFragmentFactory) getContext();
            View routingButton = getView().findViewById(R.id.btnRoamingNetwork);
            if (routingButton != null)
                routingButton.setOnClickListener(new ViewClickListener(3, mapFragment));
            View nonRoamingButton = getView().findViewById(R.id.btnLocalNetwork);
            if (nonRoamingButton != null)
                nonRoamingButton.setOnClickListener(new BillsClickDispatcher(2, mapFragment));
        }

        // Whatever the host, the roaming button is hidden unless the roaming data boost flag is on
        // and isCirclesOne holds.
        if (!FeatureFlags.Companion.getInstance().isRoamingDataBoostEnabled() || !roamingSupport.isCirclesOne()) {
            View routingButton = getView().findViewById(R.id.btnRoamingNetwork);
            if (routingButton != null)
                routingButton.setVisibility(View.GONE);
        }
    }

    public final Context getAppContext() {
        return requireContext().getApplicationContext();
    }

    // ----------------------------------
    // Data
    // ----------------------------------
    public final Bundle getParams() {
        return (null == this.params ? Bundle.EMPTY : this.params);
    }

    public final void setParams(Bundle params) {
        // setParams calls onParamsChanged every time, even for the same bundle or null.
        this.params = params;
        onParamsChanged();
    }

    public void onParamsChanged() {

    }

    // ----------------------------------
    // UI
    // ----------------------------------

    public void onLayoutReady(BaseLayout bssLayout) {

    }

    /**
     * Returns a base view that is required for each fragment. If
     * needed extends this {@link android.view.View} to add features.
     *
     * @param inflater    The {@link LayoutInflater}.
     * @param contentView The view added to the content container.
     * @param container   The parent container.
     * @param listener    The refresh listener.
     * @return The base view.
     */
    public final View createBaseView(LayoutInflater inflater, View contentView, ViewGroup container,
                                  RefreshListener listener) {
        // The base layout is built only once: later calls ignore the new contentView and listener
        // and return the same root, but onLayoutReady still runs on each call.
        if (layoutHolder == null) {
            View view = inflater.inflate(R.layout.fragment_base_layout, container, false);
            layoutHolder = new BaseLayout(view, GlideHelper.withFragment(this));
            // The offline banner and progress view start hidden; showNoConnectionBanner reveals
            // the banner.
            layoutHolder.offlineBanner.setVisibility(View.GONE);
            layoutHolder.progressView.setVisibility(View.GONE);
            this.contentView = contentView;
            layoutHolder.contentContainer.addView(contentView);
            this.listener = listener;
        }
        onLayoutReady(layoutHolder);
        return layoutHolder.rootView;
    }

    // Call this function to show dialog
    public final void showDelightDialog(String flag, boolean highRating) {
        // No dialog is shown once the activity is gone, finishing or destroyed.
        if (isActivityAlive()) {
            // Pass the required arguments and show the dialog
            new DelightDialogHelper(navigator)
                    .showRatingDialog(getChildFragmentManager(), flag, highRating, false);
        }
    }

    public void adjustInputMode() {
        // From Android N (API 24) the window pans over the keyboard, and below that it resizes;
        // either way the soft keyboard starts hidden.
        int API = Build.VERSION.SDK_INT;
        int flag;
        if (API >= Build.VERSION_CODES.N) {
            flag = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        } else {
            flag = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        }
        getActivity().getWindow().setSoftInputMode(flag
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * <p>Default implementation of this method returns false.</p>
     *
     * @return Whether this fragment wants to handle <b>only</b> itself the
     * {@link android.app.Activity#onBackPressed()}
     */
    @Deprecated
    public boolean shouldHandleBack() {
        return false;
    }

    /**
     * Override this method to provide a menu resource Id.
     * <p>will be used by {@linkplain Fragment#onCreateOptionsMenu(Menu, MenuInflater)}</p>
     *
     * @return 0
     */
    public int getMenuResId() {
        return 0;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getMenuResId() > 0) {
            inflater.inflate(getMenuResId(), menu);
            onMenuCreated(menu);
        } else {
            AppLogger.warn("menuResId == 0; Either you made the fragment a receiver of a" +
                    "toolbar action or you really forgot to add a resId");
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is handled only by the fragment on top of the back stack; any other
        // fragment leaves it to super.
        if (isCurrentTopFragment()) {
            if (item.getItemId() == android.R.id.home) {
                AppLogger.debug("R.id.home handled by %s", getTagName());
                if (this.isAdded()) requireActivity().onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public void onMenuCreated(Menu menu) {

    }

    public void onBeforeBack() {

    }

    public void goBack() {
        FragmentActivity activity = getActivity();
        // onBeforeBack and hiding the keyboard run before the back press, and only while the
        // activity is live and the fragment is attached.
        if (activity != null && !activity.isFinishing() && isAdded()) {
            onBeforeBack();
            View view = getView();
            if (view != null) {
                ViewUtils.hideKeyboard(view);
            }
            activity.onBackPressed();
        }
    }

    /**
     * @return Screen name logged once the view is created; null or "" logs none. Subclasses name their
     * screen here or under one of the names it falls back to: getScreenName, getFragmentName,
     * getTitle, getTitle2.
     */
    public String getScreenViewName() {
        return getScreenName();
    }

    public String getScreenName() {
        return getFragmentName();
    }

    public String getFragmentName() {
        return getTitle();
    }

    public String getTitle() {
        return getTitle2();
    }

    public String getTitle2() {
        return getAnalyticsTitle();
    }

    /**
     * End of the screen-name fallback chain, so by default no screen view is logged.
     */
    public String getAnalyticsTitle() {
        return null;
    }

    /**
     * Title that setupToolbar binds into the toolbar; null by default.
     */
    public String getToolbarTitle() {
        return null;
    }

    /**
     * Logs a screen view under the given {@code message}, while the fragment is alive.
     *
     * @param message The screen name to log.
     */
    public final void logScreenView(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        FragmentActivity activity = getActivity();
        // Logs only while the fragment is alive in its activity.
        if (ViewFinder.isFragmentAlive(activity, this)) {
            AnalyticsHelpers.logScreenView(activity, message);
        }
    }

    public final void showError(int errorCode, @Nullable InternalLayerException exception) {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing() && this.isAdded()) {
            // Any dialog still showing is dismissed first, so the null check below always passes
            // and a fresh dialog is built.
            if (null != dialog) {
                dialog.dismiss();
                dialog = null;
            }
            if (null == dialog) {
                // is local message provided ?
                if (null != exception && !(CommonUtils.isBlank(exception.getErrorTitle()) ||
                        CommonUtils.isBlank(exception.getErrorMessage()))) {
                    dialog = DialogUtils.createExceptionDialog(activity, exception);
                } else {
                    switch (errorCode) {
                        // Code 5 builds a dialog that cannot be cancelled and carries an
                        // ActivityBackRunnable, which logs out and opens the splash screen.
                        case 5:
                            AlertDialog alertDialog = DialogUtils.createDialogWithResIds(activity,
                                    R.string.dialog_error_message_user_invalid_header,
                                    R.string.dialog_error_message_user_invalid,
                                    new ActivityBackRunnable(activity), null,
                                    R.string.ok, 0);
                            alertDialog.setCancelable(false);
                            dialog = alertDialog;
                            break;
                        default:
                            // Every other code gets the dialog DialogUtils builds for it.
                            dialog = DialogUtils.createErrorDialogForCode(errorCode, activity);
                            break;
                    }
                }
            }
            dialog.show();
        }
    }

    public final boolean isActivityAlive() {
        // True only while an activity is attached and it is neither finishing nor destroyed.
        return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed();
    }

    public final boolean isCurrentTopFragment() {

        final String activeFragment;
        // Compares the name of the top back stack entry, index count minus one, with getTagName;
        // an empty stack or an unnamed entry gives false.
        FragmentManager fm = getFragmentManager();
        if (fm != null && fm.getBackStackEntryCount() > 0) {
            int backStackId = fm.getBackStackEntryCount() - 1;
            activeFragment = fm.getBackStackEntryAt(backStackId).getName();
            if (activeFragment != null && activeFragment.equals(getTagName())) {
                return true;
            }
        }
        return false;
    }

    public final void showNoConnectionBanner(int errorCode, SwipeRefreshLayout swipeRefreshLayout) {
        FragmentActivity activity = getActivity();
        if (ViewFinder.isFragmentAlive(activity, this)) {
            hideNoConnectionBanner(swipeRefreshLayout, false);
            if (getView() == null) {
                AppLogger.tag("BaseFragment").info("showNoConnectionBanner. root view is null");
                return;
            }
            TextView textView = getView().findViewById(R.id.fragment_base_layout_banner);
            View banner = getView().findViewById(R.id.rlOffline);

            // check if null pointers ----------------
            if (banner != null && textView != null) {
                // Height measured before the banner is made visible; it sets both the slide
                // distance and the swipe-refresh offset.
                int bannerHeight = banner.getMeasuredHeight();
                banner.setVisibility(View.VISIBLE);

                // The default text depends on the roaming boost flag and isCirclesOne; the error
                // code can override it below.
                int stringId = FeatureFlags.Companion.getInstance().isRoamingDataBoostEnabled() && roamingSupport.isCirclesOne() ?
                        R.string.data_loading_error_message_offline :
                        R.string.data_loading_error_message_offline_without_roam_boost;

                // 500 picks the retry text; any other code from 401 to 599, or -1, picks the
                // no-retry text; other codes, e.g. 400 or 0, keep the default offline text.
                if (errorCode == 500) {
                    stringId = R.string.data_loading_error_no_internet_message_banner_retry;
                } else if (errorCode > 400 && errorCode < 600) {
                    stringId = R.string.data_loading_error_no_internet_message_banner_no_retry;
                } else if (errorCode == -1) {
                    stringId = R.string.data_loading_error_no_internet_message_banner_no_retry;
                }

                textView.setText(stringId);

                //object animation on banner
                ObjectAnimator anim = ObjectAnimator.ofFloat(banner, "translationY",
                        new float[]{-bannerHeight, 0});
                anim.setDuration(400);
                anim.start();


                // Goes from 0 to bannerHeight over the same 400 ms, so the swipe-refresh layout
                // moves down as the banner slides in from above.
                ValueAnimator animSwipeRefreshLayout = ValueAnimator.ofInt(0, bannerHeight);
                animSwipeRefreshLayout.addUpdateListener(new SwipeRefreshPaddingListener(swipeRefreshLayout));
                animSwipeRefreshLayout.setDuration(400);
                animSwipeRefreshLayout.start();

                bannerShown = true;
            }
        }
    }

    public final void hideNoConnectionBanner(SwipeRefreshLayout swipeRefreshLayout, boolean hideLayout) {
        FragmentActivity activity = getActivity();
        // Runs only when the fragment is alive, the banner is marked shown and hideLayout is true;
        // with hideLayout false the call does nothing.
        if (ViewFinder.isFragmentAlive(activity, this) && bannerShown && hideLayout) {
            int[] offset = new int[2];
            View banner = getView().findViewById(R.id.rlOffline);
            int bannerHeight = banner.getMeasuredHeight();
            // Slides the banner up by its own height over 400 ms; OfflineBannerListener receives
            // this animation's events.
            ObjectAnimator bannerShow = ObjectAnimator.ofFloat(banner, "translationY",
                    new float[]{0, -bannerHeight});
            bannerShow.setDuration(400);
            bannerShow.addListener(new OfflineBannerListener(banner));
            bannerShow.start();
            // sets contentview offset
            offset[0] = bannerHeight;
            offset[1] = 0;
            // animates the swipe refresh layout back
            ValueAnimator animSwipeRefreshLayout = ValueAnimator.ofInt(offset);
            animSwipeRefreshLayout.addUpdateListener(new SwipeRefreshPaddingAnimator(swipeRefreshLayout));
            animSwipeRefreshLayout.setDuration(400);
            animSwipeRefreshLayout.start();
            bannerShown = false;
        }
    }

    /** The back stack name; subclasses give it here or as getFragmentTag. */
    public String getTagName() {
        return getFragmentTag();
    }

    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    // ----------------------------------
    // Activity callbacks
    // ----------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pops the back stack only when both the request and the result codes match and the
        // fragment is resumed.
        if (requestCode == 100000001) {
            if (resultCode == 100100001) {
                if (isResumed()) {
                    FragmentManager fragmentManager = this.requireFragmentManager();
                    fragmentManager.popBackStackImmediate();
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //  Refresh Methods
    ///////////////////////////////////////////////////////////////////////////
    public interface RefreshListener {

        void onRefresh();
    }

    public enum ToolbarNavigationState {
        ARROW, MENU, NONE
    }

    public final class ToolbarHelper {

        /** The fragment whose toolbar this is; its navigation click goes back from it. */
        public final BaseFragment fragment = BaseFragment.this;
        public Toolbar toolbar;
        public TextView titleView;
        public TextView badgeView;
        public TextView subtitleView;
        public ToolbarNavigationState navigationState;

        public final void setupToolbar() {
            if (null == toolbar) {
                return;
            }
            try {
                bindTitle(getToolbarTitle());
                // ARROW and MENU differ only in their icon; both send navigation clicks to an
                // ActionClickListener built with this helper.
                toolbar.setOnMenuItemClickListener(new ToolbarCallbackAdapter(this));
                switch (navigationState) {
                    case ARROW:
                        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
                        toolbar.setNavigationOnClickListener(new ActionClickListener(3, this));
                        break;
                    case MENU:
                        toolbar.setNavigationIcon(R.drawable.ic_action_menu_black);
                        toolbar.setNavigationOnClickListener(new ActionClickListener(3, this));
                        break;
                    default:
                        toolbar.setNavigationIcon((Drawable) null);
                        toolbar.setNavigationOnClickListener(null);
                        break;
                }
            } catch (Exception | NoClassDefFoundError | NoSuchMethodError e) {
                e.printStackTrace();
            }
        }

        public final void bindTitle(String title) {
            if (null == toolbar) {
                return;
            }
            try {
                titleView.setText(title);
                String badge = null;
                // badge and subtitle are null here, so the badge and subtitle views are always
                // hidden.
                if (TextUtils.isEmpty(badge)) {
                    badgeView.setVisibility(View.GONE);
                } else {
                    badgeView.setVisibility(View.VISIBLE);
                    badgeView.setText(badge);
                }
                String subtitle = null;
                if (TextUtils.isEmpty(subtitle)) {
                    subtitleView.setVisibility(View.GONE);
                } else {
                    subtitleView.setVisibility(View.VISIBLE);
                    subtitleView.setText(subtitle);
                }
            } catch (Exception | NoClassDefFoundError | NoSuchMethodError e) {
                e.printStackTrace();
            }
        }
    }
}

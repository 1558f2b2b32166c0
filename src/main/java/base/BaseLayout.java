package base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.core.di.AppRequestManager;
import com.alsabex.selfcare.ui.widget.CountDownRelativeLayout;
import com.alsabex.selfcare.ui.widget.HomeListView;

import adapter.BaseInfoAdapter;
import app.services2.OperationResult;

/**
 * Holds the views of fragment_base_layout: a pull-to-refresh list, a content container (the
 * screen's own content, or the message shown while the list is empty), an empty-state container,
 * the loading indicator, the error view with its retry button and the update countdown. The
 * screens name several of its views and calls differently; each name is kept as the screens use
 * it.
 */
public class BaseLayout {
    public final View root;
    public final View rootView;
    public final AppRequestManager requestManager;

    public final SwipeRefreshLayout swipeRefresh;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final SwipeRefreshLayout refreshLayout;
    public final SwipeRefreshLayout base;

    public final HomeListView listView;
    public final HomeListView homeListView;
    public final HomeListView recyclerView;
    /** The list's own adapter until a screen sets another. */
    public final BaseInfoAdapter infoAdapter;

    public final ViewGroup contentContainer;
    public final ViewGroup container;
    public final ViewGroup content;

    public final ViewGroup emptyView;
    public final View loadingView;
    public final View progressView;
    public final View offlineBanner;
    public final View errorView;
    public final TextView errorText;
    public final View retryButton;
    public final CountDownRelativeLayout countdownView;

    /** A retry from the error view. */
    public interface RetryListener {
        void onRetry();
    }

    public interface RetryCallback extends RetryListener {
    }

    public interface RefreshCallback extends RetryListener {
    }

    public interface RefreshListener extends RetryListener {
    }

    public BaseLayout(View view, AppRequestManager requestManager) {
        this.root = view;
        this.rootView = view;
        this.requestManager = requestManager;
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout = swipeRefresh;
        refreshLayout = swipeRefresh;
        base = swipeRefresh;
        listView = view.findViewById(R.id.list_view);
        homeListView = listView;
        recyclerView = listView;
        infoAdapter = new BaseInfoAdapter(view.getContext());
        listView.setAdapter(infoAdapter);
        contentContainer = view.findViewById(R.id.content_container);
        container = contentContainer;
        content = contentContainer;
        emptyView = view.findViewById(R.id.empty_view);
        loadingView = view.findViewById(R.id.progress);
        progressView = loadingView;
        offlineBanner = view.findViewById(R.id.rlOffline);
        errorView = view.findViewById(R.id.error_view);
        errorText = view.findViewById(R.id.error_text);
        retryButton = view.findViewById(R.id.retry_button);
        countdownView = view.findViewById(R.id.countdown);
    }

    /**
     * Makes the list the page's body: the content container then shows only while it is empty. A
     * list that takes a stack of header cards drops it (BaseRateCard.attachTo).
     */
    public final void inflateContent(LayoutInflater inflater) {
        listView.setEmptyView(contentContainer);
    }

    /** The bonus and active-bonus screens' lists of header cards: no empty view, which would hide them. */
    public final void inflate(LayoutInflater inflater) {
        setupList(inflater);
    }

    /** A list of cards added as header views: no empty view, which would hide them (headers do not count as items). */
    public final void setupList(LayoutInflater inflater) {
    }

    /** The bonus screen's card list: its cards are header views, so it keeps no empty view either. */
    public final void setupViews(LayoutInflater inflater) {
        setupList(inflater);
    }

    /** The first load (loaded false) shows the loading indicator; a reload keeps what is shown. */
    public final void showLoading(boolean loaded) {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(loaded ? View.GONE : View.VISIBLE);
    }

    public final void onLoadStarted(boolean loaded) {
        showLoading(loaded);
    }

    public final void setPlaceholderVisible(boolean loaded) {
        showLoading(loaded);
    }

    public final void showContent() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        swipeRefresh.setVisibility(View.VISIBLE);
    }

    /**
     * After an earlier load (loaded true) the content stays and the screen reports the failure
     * itself; a failed first load shows the error view, whose retry button calls the listener.
     */
    public final void showError(RetryListener listener, boolean loaded, OperationResult result) {
        if (loaded) {
            showContent();
            return;
        }
        loadingView.setVisibility(View.GONE);
        String message = result != null && result.exception != null ? result.exception.getErrorMessage() : null;
        errorText.setText(message);
        retryButton.setOnClickListener(v -> {
            errorView.setVisibility(View.GONE);
            listener.onRetry();
        });
        errorView.setVisibility(View.VISIBLE);
    }

    public final void showErrorState(RetryListener listener, boolean loaded, OperationResult result) {
        showError(listener, loaded, result);
    }

    /**
     * An empty list gives way to the content container, which holds the empty message. A list whose
     * header cards hold its controls (the leaderboard's tabs) stays: the container moves under the
     * cards, as the list's footer, so that the message shows with them and another tab can be picked.
     */
    public final void setEmpty(boolean empty) {
        boolean cards = listView.getHeaderViewsCount() > 0;
        if (cards && contentContainer.getParent() == swipeRefresh.getParent()) {
            ((ViewGroup) contentContainer.getParent()).removeView(contentContainer);
            contentContainer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            listView.addFooterView(contentContainer, null, false);
        }
        listView.setVisibility(empty && !cards ? View.GONE : View.VISIBLE);
        contentContainer.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public final void showEmptyState(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}

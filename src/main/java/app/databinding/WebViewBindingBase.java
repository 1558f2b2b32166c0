/*
 * Holds the web view screen's refresh layout and web view, each set once by the constructor, and
 * inflates that screen through DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;

/**
 * Base of the web view screen binding (fragment_web_view): its refresh layout and web view.
 */
public abstract class WebViewBindingBase extends ViewDataBinding {
    public final SwipeRefreshLayout swipeRefresh;

    public final WebView wvContent;

    protected WebViewBindingBase(Object bindingComponent, View root, SwipeRefreshLayout swipeRefresh, WebView wvContent) {
        super(bindingComponent, root, 0);
        this.swipeRefresh = swipeRefresh;
        this.wvContent = wvContent;
    }

    public static WebViewBindingBase inflate(LayoutInflater inflater) {
        // A null parent and false mean the root gets no parent layout params and is not attached;
        // the caller places it.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_web_view, null, false);
    }
}

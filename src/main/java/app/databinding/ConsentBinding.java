/*
 * Abstract binding for fragment_consent_webview holding an accept button, a divider view and a
 * ConsentWebView. The two inflate methods build it through DataBindingUtil, and the 0 passed to
 * the base means no observable local fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.v2.consent.ConsentWebView;

public abstract class ConsentBinding extends ViewDataBinding {
    public static final int DEFAULT_ID;
    public final Button acceptButton;

    public final View divider;
    public final ConsentWebView webView;

    static {
        DEFAULT_ID = 0;
    }

    public ConsentBinding(Object _bindingComponent, View _root,
                          Button acceptButton, View divider, ConsentWebView webView) {
        super(_bindingComponent, _root, 0);
        this.acceptButton = acceptButton;
        this.divider = divider;
        this.webView = webView;
    }

    public static ConsentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The view is attached to root only when attachToRoot is true; the binding wraps the
        // inflated layout either way.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.au.R.layout.fragment_consent_webview, root, attachToRoot);
    }

    public static ConsentBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}

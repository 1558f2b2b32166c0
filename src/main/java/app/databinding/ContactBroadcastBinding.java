/*
 * Abstract base that stores the contact picker's views passed in by its subclass and adds an
 * inflate shortcut for its layout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the binding of fragment_referral_contact_broadcast, the contact picker of
 * ContactBroadcastFragment.
 */
public abstract class ContactBroadcastBinding extends ViewDataBinding {
    public final TextView snackBarText;
    public final LinearLayout broadcastAllView;
    public final SearchView searchView;
    public final LinearLayout selectedSection;
    public final LinearLayout selectedContainer;
    public final TextView emptyView;
    public final Button broadcastButton;
    public final View progressView;

    /**
     * The three LinearLayout and the two TextView arguments share types, so swapping two of them
     * in the subclass call compiles but wires the wrong view to a field.
     */
    protected ContactBroadcastBinding(Object bindingComponent, View root, TextView snackBarText,
            LinearLayout broadcastAllView, SearchView searchView, LinearLayout selectedSection,
            LinearLayout selectedContainer, TextView emptyView, Button broadcastButton, View progressView) {
        super(bindingComponent, root, 0);
        this.snackBarText = snackBarText;
        this.broadcastAllView = broadcastAllView;
        this.searchView = searchView;
        this.selectedSection = selectedSection;
        this.selectedContainer = selectedContainer;
        this.emptyView = emptyView;
        this.broadcastButton = broadcastButton;
        this.progressView = progressView;
    }

    public static ContactBroadcastBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The return type fixes the generic type of DataBindingUtil.inflate, so if the layout maps
        // to a binding that is not a ContactBroadcastBinding the call throws ClassCastException;
        // attachToRoot works as in LayoutInflater.inflate.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.au.R.layout.fragment_referral_contact_broadcast, root, attachToRoot);
    }
}

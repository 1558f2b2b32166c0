/*
 * Builds the list row for one boost add-on. createView inflates a row or reuses a recycled one,
 * then works out the title, price, price colour and promotion subtitle from the add-on. It
 * attaches a click listener that carries the title button, the ShopTracker and a new
 * PurchaseCompleteRunnable. ViewHolder is stored as the view's tag so that recycled rows skip the
 * view lookups. A disabled add-on gets a disabled container and a visible overlay.
 */
package com.alsabex.selfcare.ui.dialog.boost;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.compose.runtime.TextBuilders;

import com.alsabex.api.model.account.AddonType;
import com.alsabex.api.model.account.BoostAddonComboModel;
import com.alsabex.api.model.account.BoostAddonModel;
import com.alsabex.quilt.adapter.wadapters.WidgetClickListener;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.util.CommonUtils;
import com.alsabex.selfcare.util.UsageFormatter;

import androidx.core.content.ContextCompat;
import adapter.BaseListAdapter;
import strings.Concat;
import shop.analytics.ShopTracker;

import java.util.List;

/**
 * One row per boost add-on. A click runs PurchaseCompleteRunnable through WidgetClickListener.
 */
public final class BoostListAdapter extends BaseListAdapter {
    public final Context context;
    public final ShopTracker clickHandler;
    public final BoostAddonModel addon;
    /**
     * Declared as the empty listener interface, but the constructor only takes a
     * BoostPurchaseCallback; PurchaseCompleteRunnable's cast relies on this.
     */
    public final BoostPurchaseDialog.BoostPurchaseListener listener;

    /**
     * Holds the views of the row built by the most recent createView call and is reassigned on
     * every call.
     */
    public ViewHolder holder;

    public BoostListAdapter(final Context context, final ShopTracker clickHandler, final BoostAddonModel addon, final BoostPurchaseDialog.BoostPurchaseCallback listener) {
        this.context = context;
        this.clickHandler = clickHandler;
        this.addon = addon;
        this.listener = listener;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.boost_dialog_list_item;
    }

    @Override
    public final void bindData(final BaseDataModel model) {
    }

    @Override
    public final View createView(final View view, final LayoutInflater inflater, final ViewGroup viewGroup) {
        View listItemView = view;
        // A null view means there is no recycled row, so the row is inflated without attaching and
        // a new holder goes into its tag. Otherwise the holder stored there earlier is reused.
        if (listItemView == null) {
            listItemView = inflater.inflate(R.layout.boost_dialog_list_item, viewGroup, false);
            holder = new ViewHolder(listItemView);
            listItemView.setTag(holder);
        } else {
            holder = (ViewHolder) listItemView.getTag();
        }

        // A new runnable is created on each bind and tied to this adapter, and through it to this
        // add-on and listener.
        final Runnable trackingRunnable = new PurchaseCompleteRunnable(this);

        final boolean enabled = !addon.isDisabled();
        final View container = holder.container;
        final List<String> freeBoosts = addon.freeBoostList;
        final boolean isFree = !CommonUtils.isEmptyList(freeBoosts);
        int freePeriods = 0;
        int priceColorRes = 0;
        String price = null;
        String promotionLabel = "";

        // An add-on with any free-boost entries is shown as free. With 3 entries the price reads
        // 3, a space and the free string, in green; otherwise it shows the signed price in the
        // regular text colour.
        if (isFree) {
            freePeriods = freeBoosts.size();
            final StringBuilder priceBuilder = new StringBuilder();
            priceBuilder.append(freePeriods);
            priceBuilder.append(" ");
            priceBuilder.append(context.getString(R.string.free));
            price = priceBuilder.toString();
            priceColorRes = R.color.green;
        } else {
            price = UsageFormatter.formatSignedPrice(addon.getPrice());
            priceColorRes = R.color.circlesText_02;
        }

        String title;
        // Unlimited add-ons use a fixed title, and only a paid one gets the daily suffix on its
        // price. Other add-ons show the formatted usage in upper case.
        if (addon.isUnlimited()) {
            title = context.getString(R.string.boost_unlimited_title);

            if (freePeriods <= 0) {
                price = TextBuilders.startWith(price).append(context.getString(R.string.daily_postfix)).toString();
            }
        } else {
            title = UsageFormatter.formatUsage(addon.getValue(), addon.getUnitType()).toUpperCase();
        }

        // show combo promotion values
        final List<BoostAddonComboModel> boostCombos = addon.boostComboList;
        // The first combo's formatted value replaces the title. Each later combo adds a line made
        // of the free string, a space and its value, joined by newlines, so three combos give a
        // two-line subtitle.
        if (!CommonUtils.isEmptyList(boostCombos)) {
            int i = 0;
            for (BoostAddonComboModel combo : boostCombos) {
                final String value = UsageFormatter.formatUsageWithUnit(combo.getValue(), combo.getUnitType(), true);
                if (i == 0) {
                    title = value;
                } else {
                    if (!TextUtils.isEmpty(promotionLabel)) {
                        promotionLabel = Concat.concat(promotionLabel, "\n");
                    }
                    promotionLabel = TextBuilders.startWith(promotionLabel).append(context.getString(R.string.free)).append(" ").append(value).toString();
                }

                i++;
            }
        }

        final TextView button = holder.button;
        button.setText(title);
        button.setTag(addon);
        // For call add-ons, the add-on's own subtitle replaces any combo label.
        if (AddonType.calls == addon.getAddonType()) {
            promotionLabel = addon.getSubTitle();
        }

        // An empty label sets the subtitle to GONE, so it takes no space in the row.
        if (!TextUtils.isEmpty(promotionLabel)) {
            holder.subtitle.setText(promotionLabel);
            holder.subtitle.setVisibility(View.VISIBLE);
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }

        holder.price.setText(price);
        holder.price.setTextColor(ContextCompat.getColor(context, priceColorRes));

        // The listener is attached even on disabled rows; setEnabled(false) is what stops the
        // container from firing clicks.
        container.setOnClickListener(new WidgetClickListener(2, button, clickHandler, trackingRunnable));
        container.setEnabled(enabled);

        holder.overlay.setVisibility(addon.isDisabled() ? View.VISIBLE : View.GONE);

        return listItemView;
    }

    /**
     * Looks up the row's views once per inflated row; later binds reach them through the view's
     * tag.
     */
    public final class ViewHolder {
        public final View container;
        public final TextView button;
        public final TextView subtitle;
        public final TextView price;
        public final FrameLayout overlay;

        public ViewHolder(final View view) {
            container = view.findViewById(R.id.boost_dialog_list_item_container);
            button = (TextView) view.findViewById(R.id.boost_dialog_list_item_btn);
            subtitle = (TextView) view.findViewById(R.id.boost_dialog_list_item_subtitle);
            price = (TextView) view.findViewById(R.id.boost_price);

            button.setTypeface(CommonUtils.getRobotoTypeface(true));
            overlay = (FrameLayout) view.findViewById(R.id.boost_dialog_list_item_overlay);
        }
    }
}

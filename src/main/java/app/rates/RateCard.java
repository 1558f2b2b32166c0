/*
 * Shows one rate group as a fixed card: a title with an optional dialling prefix, an optional
 * subtitle, an optional headline price and a list of priced rows. inflateContent looks up the
 * views, attaches an adapter over the group's rates and fills the header. The header price and
 * every row go through formatPrice, which reads the context field. That field starts as the
 * constructor's context and is replaced by the parent's context whenever the adapter creates a
 * row. The toggle opens a dialog with the title and subtitle.
 */
package app.rates;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.StringConcat;
import androidx.compose.animation.core.AdapterHelpers;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.api.model.account.RateItemModel;
import com.alsabex.api.model.account.RateModel;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.ui.dialog.CustomDialog;
import com.alsabex.selfcare.util.UsageFormatter;

import java.util.List;

import app.ui.card.BaseCardView;

public final class RateCard extends BaseCardView {
	public final RateItemModel rateItem;
	public Context context;

	/**
	 * Assigned in inflateContent and null until then.
	 */
	public RateCardViews views;

	/**
	 * Finds the recycler and the three header texts by id in the inflated card once, so later code
	 * reads fields instead of calling findViewById again.
	 */
	public final class RateCardViews {
    public final TextView dataRateText;
    public final TextView subtitleText;
    public final RecyclerView ratesRecycler;
    public final TextView titleText;
    
    public RateCardViews(View view) {
        ratesRecycler = (RecyclerView) view.findViewById(R.id.rates_recycler_view);
        titleText = (TextView) view.findViewById(R.id.rates_title);
        dataRateText = (TextView) view.findViewById(R.id.rates_data_rate);
        subtitleText = (TextView) view.findViewById(R.id.rates_subtitle);
    }
}
	
	public final class RateItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView priceText;
        
        public RateItemViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.rates_listitem_name);
            priceText = (TextView) view.findViewById(R.id.rates_litsitem_price);
        }
    }

	/**
	 * Reads the list taken from rateItem at construction. The list must be non-null because
	 * getItemCount calls size on it, which is why inflateContent checks it before creating the
	 * adapter.
	 */
	public final class RateListAdapter extends RecyclerView.Adapter {
		public final List<RateModel> rates;
		
		public RateListAdapter(RateItemModel rateItem) {
			rates = rateItem.rateModelList;
		}

		@Override
		public final int getItemCount() {
			return rates.size();
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			Context context = parent.getContext();
			// Rows are priced through the outer card's context, so it is switched to the parent's
			// context here, before any row is bound.
			RateCard.this.context = context;
			
			View view = AdapterHelpers.inflate(parent,
					R.layout.rates_listitem, parent, false);
			
			return new RateItemViewHolder(view);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
				int position) {
			RateItemViewHolder itemViewHolder = (RateItemViewHolder) viewHolder;
			itemViewHolder.nameText.setText(rates.get(position).title);
            String price = formatPrice(rates.get(position));
            itemViewHolder.priceText.setText(price);
		}
	}

	public RateCard(Context context, RateItemModel rateItem) {
		super(context);
		this.context = context;
		this.rateItem = rateItem;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.rates_cardview;
	}

	@Override
	public final boolean isExpandable() {
		return false;
	}

	@Override
	public final boolean isCollapsible() {
		return false;
	}

	@Override
	public final void bindData(BaseDataModel dataModel) {
	}

	@Override
	public final void inflateContent(View view) {
		views = new RateCardViews(view);

        new RateCard.RateItemViewHolder(view);
        // The layout manager and adapter are set only when the rate list exists; with a null list
        // the recycler gets no adapter.
        if (rateItem.rateModelList != null) {
            RateListAdapter adapter = new RateListAdapter(rateItem);
            views.ratesRecycler.setLayoutManager(new LinearLayoutManager(context));
            views.ratesRecycler.setAdapter(adapter);
        }
        
        // A non-zero prefix follows the title, so title "Japan" with prefix 81 reads "Japan
        // (+81)"; a zero prefix leaves the title alone.
        if (rateItem.prefix != 0) {
            views.titleText.setText(rateItem.title + " (+" + rateItem.prefix + ")");
        } else {
            views.titleText.setText(rateItem.title);
        }
        
        // The subtitle view is GONE, taking no space, when the subtitle is null or empty.
        if (rateItem.subtitle != null && rateItem.subtitle.length() > 0) {
            views.subtitleText.setVisibility(View.VISIBLE);
            views.subtitleText.setText(rateItem.subtitle);
        } else {
            views.subtitleText.setVisibility(View.GONE);
        }
        
        if (rateItem.price != null) {
            views.dataRateText.setVisibility(View.VISIBLE);
            views.dataRateText.setText(formatPrice(rateItem.price));
        } else {
            views.dataRateText.setVisibility(View.GONE);
        }
	}

	@Override
	public final String getTitle() {
		return null;
	}

	/**
	 * Shows the dialog whatever the flag, with the title as heading and the subtitle as message,
	 * using the card's current context.
	 */
	@Override
	public final void toggleCard(boolean flag) {
		CustomDialog.CustomDialogData customDialogData = new CustomDialog.CustomDialogData();
		customDialogData.message = rateItem.subtitle;
		customDialogData.title = rateItem.title;
		customDialogData.show(context);
	}

	@Override
	public final int getActionIcon() {
		return R.drawable.ic_faq;
	}

	@Override
	public final boolean isInfoHidden() {
		return true;
	}

	@Override
	public final boolean hasAction() {
		return false;
	}

    /**
     * Units "minutes", "minute" or "min" take the per-minute string and "sms" or "SMS" the per-SMS
     * string. Any other unit becomes "/" plus the unit, so "MB" gives "/MB", and a null or empty
     * unit gives no suffix.
     */
    public final String formatPrice(RateModel rateModel) {
        String currency = UsageFormatter.formatSignedPrice(rateModel.price);
        String price;
        if(!TextUtils.isEmpty(rateModel.unit)) {
            if(rateModel.unit.equals("minutes") || rateModel.unit.equals("minute") || rateModel.unit.equals("min")) {
                price = context.getString(R.string.quantity_type_per_minutes);
            } else if(rateModel.unit.equals("sms") || rateModel.unit.equals("SMS")) {
                price = context.getString(R.string.quantity_type_per_sms);
            } else {
                price = "/" + rateModel.unit;
            }
        } else {
            price = "";
        }
        // A non-null price with value zero returns early, with no suffix: not applicable if its
        // actual value is NaN, otherwise the free string.
        if(rateModel.price != null && rateModel.price.getValue() == 0) {
            if(Double.isNaN(rateModel.price.getActualValue())) {
                return context.getString(R.string.not_applicable);
            } else {
                return context.getString(R.string.free);
            }
        }
        // "N/A" becomes the localized not-applicable text and "FREE" becomes empty. Any other text
        // is joined to the suffix with a space, so a price text like "$0.10" with "/MB" gives
        // "$0.10 /MB".
        if (currency.equals("N/A")){
            currency = context.getString(R.string.not_applicable);
        } else if (currency.equals("FREE")){
            currency = "";
        }else {
            currency = StringConcat.concat(currency, " ", price);
        }
        return currency;
    }
}

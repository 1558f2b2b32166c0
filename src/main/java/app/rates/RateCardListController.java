/*
 * Keeps one RateCard per rate item of a container. buildCards adds them once while none are
 * recorded and removes them all when the container is null or has no items, tracking their ids in
 * rateIds. update takes the matching category from a newer rates model, clears the old ids, and
 * rebuilds and refreshes.
 */
package app.rates;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.alsabex.api.model.account.RateContainerModel;
import com.alsabex.api.model.account.RateItemModel;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.util.CommonUtils;

import base.BaseRateCard;

public final class RateCardListController extends BaseRateCard {
	public RateContainerModel rateContainer;
	/**
	 * Static and only incremented here, so ids keep counting across controllers: one with three
	 * items takes 1 to 3, and the next starts at 4.
	 */
	public static int nextRateId = 1;
	/** Ids of the cards this controller has added. */
	private final List<Integer> rateIds = new ArrayList<>();

	public RateCardListController(Context con, RateContainerModel rateContainer) {
		super(con);
		this.rateContainer = rateContainer;
	}

	@Override
	public final void buildCards() {
		boolean hasRates = rateContainer != null && !CommonUtils.isEmptyList(rateContainer.rateItemModelList);
		if (!hasRates) {
			for (int rateId : rateIds) {
				removeCard(rateId);
			}
			rateIds.clear();
			
			return;
		}
		
		// While ids are recorded, a changed item list is not rebuilt here; update clears rateIds
		// first so that it is.
		if (rateIds.isEmpty()) {
			RateCard rateCard;
			for (RateItemModel rateItem : rateContainer.rateItemModelList) {
				rateCard = new RateCard(context, rateItem);
				addCard(nextRateId, rateCard, false);
				rateIds.add(nextRateId);
                nextRateId++;
				
				// increment here right after create rate card
			}
		}
	}
	
	/** A newer load of the rates: the category's cards are built again from it (its category of the same title) and shown. */
	public final void update(com.alsabex.selfcare.data.model.RatesModel model) {
		// The first non-null category whose title matches the current one replaces it.
		// TextUtils.equals treats two null titles as equal. With no match, the old cards stay and
		// are only refreshed.
		for (RateContainerModel category : new RateContainerModel[] {model.roamingRates, model.idd021Rates, model.idd002Rates, model.gentwoRates}) {
			if (category != null && rateContainer != null && TextUtils.equals(category.title, rateContainer.title)) {
				cards.keySet().removeAll(rateIds);
				rateIds.clear();
				rateContainer = category;
				break;
			}
		}
		buildCards();
		refresh();
	}

	@Override
	public final void onDataChanged(BaseDataModel model) {
		buildCards();
		super.onDataChanged(model);
	}
}

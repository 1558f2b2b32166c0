/*
 * Dispatches one click to one of seven handlers chosen by clickType. These cover tile buttons,
 * user grid actions, FAQ sections, bill email items, bonus cards, profile settings and referrals.
 * Each branch casts owner and data to the types it expects, so the clickType given at construction
 * must match the objects passed, or the click throws ClassCastException. Values outside 0 to 5 all
 * go to the referrals branch.
 */
package com.alsabex.quilt.adapter.cadapters

import android.os.Bundle
import android.view.View
import app.bonus.BonusCardView
import app.cards.TitleActionComponent
import app.instrumentation.model.InstrumentationLogger
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.faq.models.Section
import com.alsabex.selfcare.faq.section.SectionAdapter
import com.alsabex.selfcare.model.bills.BillsEmailItem
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.profile.ProfileSettingsAdapter
import com.alsabex.selfcare.v2.referrals.ReferralsAdapter
import strings.StringResolver
import referral.ReferralSummary
import ui.layout.FixedLayoutSpec
import ui.map.MapFragmentFactory

class ButtonTileClickListener(
    private val owner: Any?,
    private val clickType: Int,
    private val data: Any?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (clickType) {
            0 -> {
                val adapter = owner as ButtonTileAdapter
                val data = data as TitleActionComponent
                adapter.delegate.handleAction(data.action)
            }
            1 -> {
                val adapter = owner as TileUserGridAdapterDelegate
                val data = data as Action
                adapter.delegate.handleAction(data)
            }
            2 -> {
                val adapter = owner as SectionAdapter
                val data = data as Section
                // The section is handed to the adapter's onItemClick function, which decides what
                // the click does.
                adapter.onItemClick.invoke(data)
            }
            3 -> {
                val adapter = owner as BillsTimelineAdapter
                val data = data as BillsEmailItem
                val email = data.email
                val action = email.action
                val viewModel = adapter.viewModel
                // An email item without an action sets isRefreshing to true instead of publishing
                // a primary action, so either case changes exactly one view-model value.
                if (action == null) {
                    viewModel.isRefreshing.value = true
                } else {
                    viewModel.primaryAction.value = action
                }
            }
            4 -> {
                val adapter = owner as BonusCardView
                val data = data as BonusScreenDataModel
                // The click is logged first, using the card's primary id and the resolved
                // secondary id, and only then is the bonus fragment requested.
                InstrumentationLogger.logEvent(
                    adapter.primaryCardId,
                    ViewIdentifierType.uuid,
                    UserAction.click,
                    StringResolver.resolve(adapter.secondaryCardId)
                )
                val bundle = Bundle()
                // The whole data model travels under the key BONUS_SCREEN_DATA_MODEL, so it must
                // be Serializable. The card's context must also implement MapFragmentFactory, or
                // the cast that follows throws.
                bundle.putSerializable("BONUS_SCREEN_DATA_MODEL", data)
                (adapter.context as MapFragmentFactory).createFragmentWithArgs(2037, false, bundle)
            }
            5 -> {
                val adapter = owner as ProfileSettingsAdapter
                val data = data as FixedLayoutSpec
                // Only the layout spec's row count is pushed to countLiveData; the rest of the
                // spec is dropped.
                adapter.profileViewModel.countLiveData.value = data.rows
            }
            else -> {
                val adapter = owner as ReferralsAdapter
                val data = data as ReferralSummary.ReferredFriendsSummary
                // The referral summary's action is passed to the navigator together with the fixed
                // value 15004.
                adapter.navigator.navigate(data.action, 15004)
            }
        }
    }
}

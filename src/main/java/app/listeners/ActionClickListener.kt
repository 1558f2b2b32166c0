/*
 * Routes one click to one of several screens or widgets, chosen by the integer kind fixed at
 * construction. onClick casts target to the type that kind expects and then drives it: fading in
 * and refreshing a list, stepping a counter down, tracking and sharing a poll, deleting an
 * attachment, logging and leaving the login screen, pushing diagnostic messages, or marking a
 * rating as bad. Each kind must be paired with a matching target, or the cast throws
 * ClassCastException on click. Any kind without its own case, negatives included, falls into the
 * rating-dialog branch.
 */
package app.listeners

import android.provider.Settings
import android.view.View
import callbacks.OptionCallback
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.faq.category.CategoryFragment
import com.alsabex.selfcare.noncircles.ui.multiwidget.action.ActionType
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.AbsPollViewHolder
import com.alsabex.selfcare.v2.faq.view.CategoriesFragment
import com.alsabex.selfcare.v2.faq.view.SendEmailTicketFragment
import com.alsabex.selfcare.v2.faq.viewmodel.SendEmailTicketViewModel
import com.alsabex.selfcare.v2.login.LoginSignupMVVMFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ManualDiagnosisFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.AccountOption
import app.ui.counter.CounterView
import app.instrumentation.model.InstrumentationLogger
import app.rating.RatingDialog
import strings.StringResolver
import app.action2.Action

/**
 * Click listener whose behaviour is chosen by [kind]; [target] is the object the click acts on.
 */
class ActionClickListener(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : View.OnClickListener {
    /**
     * The view argument is ignored; only kind and target decide what happens.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as DiscoverDialogFragment).onDialogReady()
            // The list is faded in over 400 ms and the loading indicator is hidden before
            // requestData runs, so the list shows before new data arrives.
            1 -> {
                target as CategoryFragment
                (target as CategoryFragment).binding.ncRecyclerview.animate().alpha(1f).setDuration(400).start()
                (target as CategoryFragment).binding.progressLoading.visibility = View.GONE
                (target as CategoryFragment).requestData()
            }
            2 -> {
                // The bare cast smart-casts target, so the next line uses its members directly;
                // the other branches use the same pattern.
                target as BillsTimelineAdapter
                target.viewModel.isUpdating.value = true
            }
            3 -> (target as BaseFragment.ToolbarHelper).fragment.goBack()
            4 -> {
                target as CounterView<*>
                // The prefix decrement stores the new position before updateButtons reads it: from
                // position 3, position becomes 2 and updateButtons gets 2. No lower bound is
                // checked here.
                target.updateButtons(--target.position)
            }
            5 -> {
                target as AbsPollViewHolder
                // A linked map keeps the choices in poll order. For example, choice id 7 maps
                // "choice-7-percentage" to its percentage, or to "" when it has no result. A null
                // choice list leaves the map empty.
                val choices = linkedMapOf<String, String>()
                target.poll.choices?.forEach { choice ->
                    choices["choice-${choice.id}-percentage"] = choice.result?.percentage.orEmpty()
                }
                val eventType = target.poll.id
                val groupId = target.poll.title.orEmpty()
                val groupType = target.poll.state?.name.orEmpty()
                target.analytics.trackShare(eventType, groupId, groupType, choices)
                // Sharing starts only when the item view has a drawing cache; otherwise the click
                // only records the share event.
                target.itemView.drawingCache?.let {
                    val dims = linkedMapOf("poll" to target.poll, "bitmap" to it)
                    val shareAction = Action(ActionType.SHARE_POLL, dims)
                    target.imageLoader.setWidgetCallback(shareAction)
                }
            }
            // Nothing happens when hostCallbacks is null.
            6 -> (target as CategoriesFragment).hostCallbacks?.createFragment(2053, false)
            7 -> {
                target as SendEmailTicketFragment
                // Each click deletes only the first attachment id; an empty list does nothing.
                if (target.attachmentIds.isNotEmpty()) {
                    target.viewModel.executeAction(
                        SendEmailTicketViewModel.Action.DeleteFile(
                            target.zendeskUrl,
                            target.attachmentIds[0],
                            target.bearerToken
                        ),
                        false
                    )
                }
            }
            8 -> {
                target as LoginSignupMVVMFragment
                // The event is logged before leaving, with the close button's label as the element
                // name.
                target.getString(R.string.common_close_button).let {
                    InstrumentationLogger.logEvent(
                        it,
                        ViewIdentifierType.registration,
                        UserAction.click,
                        StringResolver.resolve("291edbeb-c6a4-421c-86b8-f5dd6993c484")
                    )
                }
                // When the fragment has no activity, back navigation is skipped but the event has
                // already been logged.
                target.activity?.onBackPressed()
            }
            9 -> {
                val model = (target as ManualDiagnosisFragment).viewModel
                // The resource id and the wireless-settings action string go to two separate
                // streams, in that order.
                model.messageResId.onNext(R.string.manual_diagnosis_network_settings)
                model.messageText.onNext(Settings.ACTION_WIRELESS_SETTINGS)
            }
            10 -> (target as OptionCallback).invoke(AccountOption.Option.LOST_CARD, null, Int.MAX_VALUE)
            else -> {
                // This mirrors the else branch of SwitchClickListener with the choices reversed:
                // bad is selected, good is cleared and sending is enabled.
                target as RatingDialog
                target.badBtnView.isSelected = true
                target.goodBtnView.isSelected = false
                target.sendBtnView.isEnabled = true
            }
        }
    }
}

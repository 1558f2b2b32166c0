package app.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.databinding.FragmentManageSubscriptionsBinding
import app.userprefs.UserPreferences
import com.alsabex.api.model.account.PartnerSubscriptionModel
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.ui.dialog.DialogHelper
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.ObservableUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Screen 1018 (deep link "subscriptions", also where an activated partner subscription leads): the
 * partner subscriptions of account/partners/subscription, one row each, with a button that cancels
 * a subscribed one or activates another. A done action refreshes the list.
 */
class ManageSubscriptionsFragment : BaseFragment() {

    private val dashboardViewModel: DashBoardApiViewModel by sharedViewModel()
    private val userPreferences: UserPreferences by inject()
    private val disposables = CompositeDisposable()
    private lateinit var list: LinearLayout

    override fun getTagName(): String = "ManageSubscriptionsFrag"

    override fun getToolbarTitle(): String = getString(R.string.manage_subscriptions_title)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentManageSubscriptionsBinding.inflate(inflater, container, false).root.also { list = it.findViewById(R.id.subscription_rows) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // handleJuiceSubscriptionAction asks for this reload once the server has done the action.
        disposables.add(dashboardViewModel.refreshSubject.filter { it == "!refresh_juice_subscriptions" }
            .observeOn(AndroidSchedulers.mainThread()).subscribe { load() })
        load()
    }

    /** Fetches the partner list (with the bonus screen's replies, which parse it) and shows it; a failed load shows the error dialog. */
    private fun load() {
        disposables.add(ObservableUtils.processTokenAndMapOnMainThreadSub(dashboardViewModel.bonusRepo.getBonusScreenData(),
            { model -> if (view != null) show(model.partnerSubscriptionList) },
            { context?.let { DialogHelper.showErrorDialog(it, it.getString(R.string.dialog_error_message_unknown)) } }))
    }

    private fun show(partners: List<PartnerSubscriptionModel>) {
        list.removeAllViews()
        for (partner in partners) {
            list.addView(TextView(requireContext()).apply { text = partner.title ?: partner.name })
            partner.subTitle?.let { sub -> list.addView(TextView(requireContext()).apply { text = sub }) }
            list.addView(Button(requireContext()).apply {
                setText(if (partner.mIsSubscribed) R.string.cancel else R.string.subscription_activate)
                setOnClickListener {
                    dashboardViewModel.handleJuiceSubscriptionAction(requireContext(), dashboardViewModel.userSession.getUserId(),
                        userPreferences.serviceInstanceNumber, partner.partnerId, if (partner.mIsSubscribed) "unsubscribe" else "subscribe")
                }
            })
        }
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}

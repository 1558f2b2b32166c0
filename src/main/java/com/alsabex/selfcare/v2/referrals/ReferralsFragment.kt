/*
 * Shows the user's referral list and a share bottom sheet, driven by LiveData from an injected
 * ReferralsViewModel. onAttach picks up the host's action, fragment-factory and referral-listener
 * roles. onViewCreated builds the sheet and list, requests data and registers observers. The
 * status observer fills the name, code and share fields that the ReferralShareProvider getters
 * read on demand, and the summary observer stores flags in resultBundle and starts contact sync.
 * The sync callback dedupes contacts into the same resultBundle and opens the next screen through
 * the host factory.
 */
package com.alsabex.selfcare.v2.referrals

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.Observable
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.referral.ReferralCard
import com.alsabex.selfcare.model.sync.Contact
import com.alsabex.selfcare.ui.contacts.ContactSyncHelper
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.BonusScreenFragment
import com.alsabex.selfcare.ui.referrals.IntlBottomSheetListener
import com.alsabex.selfcare.ui.referrals.ReferralShareProvider
import com.alsabex.selfcare.ui.referrals.ReferralsViewModel
import com.alsabex.selfcare.ui.referrals.ShareSheet
import com.alsabex.selfcare.v2.widgets.DiffListTransformer
import logging.AppLogger
import contacts.ContactLoader
import strings.Concat
import actions.ActionHandler
import referral.ReferralSummary
import ui.map.MapFragmentFactory
import org.koin.android.ext.android.inject

/**
 * Lists the user's referral cards and hosts the share bottom sheet.
 */
class ReferralsFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Set only in onAttach when the host implements MapFragmentFactory. The error and contacts
     * paths use it without a check, so the host must provide this role before either can fire.
     */
    private lateinit var mContainer: MapFragmentFactory
    private val viewModel by inject<ReferralsViewModel>()
    private lateinit var referralsList: RecyclerView
    private lateinit var progressBar: ProgressBar
    private var actionHandler: ActionHandler? = null
    private var shareHandler: BonusScreenFragment.ReferralsFragmentListener? = null
    private var referralBottomSheet: ShareSheet? = null
    var contactSyncHelper: ContactSyncHelper? = null
    private val loader by inject<ContactLoader>()
    /**
     * firstName, referralCode, lastName, shareText, shareAmount and shareUrl keep these defaults
     * until the status observer overwrites them.
     */
    private var firstName: String = ""
    private var referralCode: String = ""
    private var lastName: String = ""
    private var shareText: String = ""
    private var shareUrl: String? = null
    private var shareAmount: Double = 32.55
    /**
     * Shared by the summary observer and the contacts callback, which both write keys into this
     * one bundle before it is passed to the next screen, so earlier keys persist across later
     * syncs.
     */
    private val resultBundle = Bundle()
    /**
     * The getters read the fragment's fields at each access, so the sheet sees whatever the latest
     * status emission wrote. shareMessage joins firstName and lastName with a space, so "Ann" and
     * "Lee" give "Ann Lee".
     */
    private val intlBottomSheetListener =
        IntlBottomSheetListener(this, object : ReferralShareProvider {
            override val shareMessage: String
                get() = "$firstName $lastName"
            override val referralCode: String
                get() = this@ReferralsFragment.referralCode

            override val shareText: String
                get() = this@ReferralsFragment.shareText
            override val shareAmount: Double
                get() = this@ReferralsFragment.shareAmount
            override val shareUrl: String?
                get() = this@ReferralsFragment.shareUrl
            override val hostActivity: FragmentActivity?
                get() = activity

        })


    override fun getToolbarTitle(): String {
        return getString(R.string.refer_your_friends)
    }

    override fun getTagName(): String {
        return "ReferralsFragment"
    }

    override fun getScreenName(): String {
        return "ReferralsFragment"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes only when the profile result is OK and the edited flag is true. A null data
        // intent makes the flag null, so the refresh is skipped.
        if (requestCode == RESULT_CODE_USER_PROFILE && resultCode == RESULT_OK) {
            val isEditReferralCode = data?.getBooleanExtra(IS_REFERRAL_EDITED, false)
            isEditReferralCode?.let {
                if (it) {
                    onRefresh()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each role is checked on its own, so a host may supply any subset. Roles it lacks leave
        // the nullable handlers null.
        if (context is ActionHandler) {
            actionHandler = context
        }
        if (context is MapFragmentFactory) {
            mContainer = context
        }
        if (context is BonusScreenFragment.ReferralsFragmentListener) {
            shareHandler = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.layout_referrals_fragment, container, false)
        swipeRefreshLayout = root.findViewById(R.id.swipe_container)
        referralsList = root.findViewById(R.id.referrals_list)
        progressBar = root.findViewById(R.id.progress_bar)
        return root
    }


    /**
     * Pull-to-refresh and the profile result both just re-request data. Results come back through
     * the observers registered in onViewCreated.
     */
    override fun onRefresh() {
        viewModel.getReferralListData()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Acts only once onViewCreated has created the helper. An empty grantResults array counts
        // as not granted.
        contactSyncHelper?.apply {
            AppLogger.withTag("ContactSyncUtil").log("someething started")
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppLogger.withTag("ContactSyncUtil")
                    .log("onRequestPermissionsResult. Permission granted! Launching contact sync")
                syncContacts()
            } else {
                AppLogger.withTag("ContactSyncUtil")
                    .log("onRequestPermissionsResult. contact sync not granted")
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the coordinator is not found, coordinatorRoot is null and the sheet view is never
        // added, though ShareSheet is still attached to it.
        val coordinatorRoot =
            this.view?.findViewById<View>(R.id.ref_coordinator_container) as CoordinatorLayout?
        val view = layoutInflater.inflate(R.layout.refer_bottom_sheet, coordinatorRoot, false)
        val bottomSheet = view.findViewById<View>(R.id.refer_bottom_sheet_root)
        coordinatorRoot?.removeView(view)
        // The sheet was inflated with attachToRoot false so it takes the coordinator's layout
        // params. addView is what actually attaches it.
        coordinatorRoot?.addView(view)
        referralBottomSheet = ShareSheet(intlBottomSheetListener)
        referralBottomSheet?.attachSheet(bottomSheet, layoutInflater)
        swipeRefreshLayout.setOnRefreshListener(this)
        val mLayoutManager = LinearLayoutManager(
            activity?.applicationContext,
            LinearLayoutManager.VERTICAL,
            false
        )

        referralsList.layoutManager = mLayoutManager
        // Requested before the observers exist. LiveData keeps its latest value and delivers it
        // once the view lifecycle starts, so an early result is not lost.
        viewModel.getReferralListData()
        val referralsAdapter = ReferralsAdapter(this@ReferralsFragment.requireActivity(), viewModel)
        referralsList.adapter = referralsAdapter

        // Every emission, an empty list included, ends the swipe spinner. The list then goes
        // through DiffListTransformer to the adapter, and the rise-up layout animation is
        // scheduled at subscription.
        viewModel.referralList.observe(viewLifecycleOwner,
            Observer<List<ReferralsMenuItem>> { parents ->
                swipeRefreshLayout.isRefreshing = false
                Observable.just(parents).compose(
                    DiffListTransformer(
                        referralsAdapter
                    )
                ).doOnSubscribe {

                    referralsList.layoutAnimation =
                        AnimationUtils.loadLayoutAnimation(
                            referralsList.context,
                            R.anim.layout_animation_rise_up
                        )

                    referralsList.scheduleLayoutAnimation()

                }.subscribe()
            })

        // INVISIBLE rather than GONE keeps the bar's space in the layout, so the list does not
        // shift when loading ends.
        viewModel.isLoading.observe(viewLifecycleOwner,
            Observer<Boolean> { isloading ->
                if (isloading)
                    progressBar.visibility = View.VISIBLE
                else
                    progressBar.visibility = View.INVISIBLE
            })
        viewModel.actionEvent.observe(viewLifecycleOwner,
            Observer<Action> { action ->
                actionHandler?.handleAction(action, null)
            })

        // LiveData observers run only after the view lifecycle is started, which is after this
        // method returns. So contactSyncHelper has been created by the time this sync call runs.
        viewModel.summary.observe(viewLifecycleOwner,
            Observer<ReferralSummary.ReferralReward> { event ->
                resultBundle.putBoolean("isBroadcastAllEnabled", event.isBroadcastAllEnabled)
                resultBundle.putString("snackBarDetails", event.snackBarDetails.text())
                contactSyncHelper?.syncContacts()
            })



        // Hands the error code to the host factory with no arguments bundle.
        viewModel.errorCode.observe(viewLifecycleOwner,
            Observer<Int> { errorCode ->
                mContainer.createFragmentWithArgs(errorCode, false, null)
            })

        viewModel.errorMessage.observe(viewLifecycleOwner,
            Observer<String?> { errorMessage ->
                shareHandler?.onReferralAction(this, viewModel.errorMessage.getValue())
            })

        // Null text fields become empty strings. A missing share-button path gives an empty
        // shareText, a shareAmount of 0.0 and a null shareUrl. Each status also resets the sheet's
        // contact to a blank ContactViewable.
        viewModel.status.observe(viewLifecycleOwner,
            Observer<ReferralSummary.ReferralCodeSummary> { status ->
                this.firstName = status.referralText.orEmpty()
                this.referralCode = status.referralCode.orEmpty()
                this.lastName = status.referralLink.orEmpty()
                val data: ReferralCard.ShareButton? = status.shareButton
                this.shareText = data?.action?.data?.shareOnIG?.link ?: ""
                this.shareAmount = data?.action?.data?.shareOnIG?.text_top_alignment_percent ?: 0.0
                this.shareUrl = data?.action?.data?.shareOnIG?.message_text_color
                referralBottomSheet?.setContact(ContactViewable("", "", "", false))

            })

        // Created after the observers are registered, yet before any of them can run.
        contactSyncHelper = ContactSyncHelper(activity, context, this, object : ContactSyncHelper.ContactsCallback {
            override fun onContactsReady(contacts: List<Contact?>) {
                val contactList = ArrayList<ContactViewable>()
                val seenNumbers = LinkedHashSet<String>()
                // Null contacts are dropped, and only the first contact for each normalized number
                // is kept. For example, "0412 345-678" and then "0412345678" both normalize to
                // "0412345678", so only the first is listed. List order follows the order of the
                // input contacts.
                for (contact in contacts.filterNotNull()) {
                    // strip spaces and dashes so each number is listed once
                    val phone = Regex("[ -]").replace(contact.phone, "")
                    if (!seenNumbers.contains(phone)) {
                        seenNumbers.add(phone)
                        contactList.add(
                            ContactViewable(Concat.concat(contact.id, phone), contact.name, phone, false)
                        )
                    }
                }
                // Stored alongside the summary flags already in resultBundle, so the next screen
                // receives both when the summary observer started this sync.
                resultBundle.putParcelableArrayList("contacts_list_key", contactList)
                // opens the next screen with the synced contacts
                mContainer.createFragmentWithArgs(2041, false, resultBundle)
            }
        })
        // Runs each time the view is created.
        loader.load()

    }



    /**
     * RESULT_OK matches Activity.RESULT_OK, which is -1. The request code and extra key must match
     * the values the profile screen uses when it returns its result.
     */
    companion object {

        private const val RESULT_OK = -1
        private const val RESULT_CODE_USER_PROFILE = 1001
        private const val IS_REFERRAL_EDITED = "referral_code_edited"

    }

}

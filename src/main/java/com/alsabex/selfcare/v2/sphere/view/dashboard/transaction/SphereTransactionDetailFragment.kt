/*
 * Shows the details of one card transaction passed in the fragment arguments. initViews reads the
 * transaction, throwing if it is missing, posts it to the view model, reports the card type when
 * one is given, binds the views, sets the row titles and wires the back, info and merchant
 * actions. handleData then fills the views from the stored transaction rather than from its
 * argument. It therefore needs the fields that initViews assigns, or the lateinit reads throw.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.transaction

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.viewmodel2.ActionViewModel
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers
import app.datetime.formatWithPattern
import app.dialog.SphereMessageDialog
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.util.ViewBindingUtils
import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import com.alsabex.selfcare.v2.sphere.service.mapper.CurrencyMappers
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import com.alsabex.selfcare.v2.sphere.widget.SphereDetailItemLayout
import org.koin.android.ext.android.inject
import sphere.analytics.CardTransactionTracker

class SphereTransactionDetailFragment : MVVMBaseFragmentV2() {

    /**
     * The distinct JVM getter name keeps the generated getter of this private delegated property
     * from clashing with the getViewModel override.
     */
    @get:JvmName("getTransactionViewModel")
    private val viewModel: ActionViewModel by inject()

    private val cardTypeTracker: CardTransactionTracker by inject()

    /**
     * Set from the arguments in initViews and read by handleData and the merchant click handler.
     */
    private lateinit var transaction: Transaction

    private lateinit var innerToolbar: Toolbar
    private lateinit var tvCardPrice: TextView
    private lateinit var ivInfo: ImageView
    private lateinit var sdAbout: SphereDetailItemLayout

    private lateinit var ivToolbarBg: ImageView
    private lateinit var tvMerchant: TextView
    private lateinit var tvTxnPrice: TextView
    private lateinit var tvTxnExchangeRate: TextView
    private lateinit var sdLocation: SphereDetailItemLayout
    private lateinit var sdDate: SphereDetailItemLayout
    private lateinit var sdTime: SphereDetailItemLayout
    private lateinit var sdCategory: SphereDetailItemLayout
    private lateinit var sdReference: SphereDetailItemLayout
    private lateinit var sdStatus: SphereDetailItemLayout

    override fun getTagName() = "SphereTxnDetailFrag"

    override fun getScreenViewName() = ""

    override fun <T> handleData(model: T) {
        ViewBindingUtils.loadImage(ivToolbarBg, transaction.merchant.image.url, R.drawable.ic_no_transactions)
        tvMerchant.text = transaction.merchant.name
        tvCardPrice.text = transaction.amount.billingAmount.format(false)

        // The original amount and exchange rate are shown only for a foreign-currency transaction;
        // their text is set in either case.
        tvTxnPrice.visibility = if (transaction.amount.isForeignCurrency) View.VISIBLE else View.GONE
        // The formatted original amount is wrapped in parentheses to set it apart from the billed
        // amount.
        tvTxnPrice.text = "(" + CurrencyMappers.CurrencyFormatter().apply(transaction.amount.originalAmount) + ")"

        tvTxnExchangeRate.visibility = if (transaction.amount.isForeignCurrency) View.VISIBLE else View.GONE
        tvTxnExchangeRate.text = transaction.exchangeRate

        sdLocation.setDetailText(transaction.merchant.address.toString())
        // With standard date-pattern letters, this reads like "5 March", the time below like
        // "3.07pm" after lowercasing, and the sub-detail like "(GMT+1000)".
        sdDate.setDetailText(transaction.date.formatWithPattern( "d MMMM"))
        sdTime.setDetailText(transaction.date.formatWithPattern( "h.mma").lowercase())
        sdTime.setSubDetailText(transaction.date.formatWithPattern("('GMT'ZZ)"))
        sdCategory.setDetailText(transaction.merchant.category)
        sdReference.setDetailText(transaction.reference)
        sdStatus.setDetailText(transaction.status.value)
    }

    override fun getViewModel() = viewModel

    override fun getContentLayoutId() = R.layout.fragment_sphere_transaction_detail

    override fun initViews(view: View, savedInstanceState: Bundle?) {

        // A missing arguments bundle or a missing "x-transaction" entry both end in the exception,
        // so the screen cannot open without a transaction.
        transaction = arguments?.getParcelable<Transaction>("x-transaction")
            ?: throw IllegalStateException("Transaction must not be null!")
        viewModel.postData(transaction)
        setSwipeEnabled(false)

        // Tracking runs only when "x-type" is present. Only the physical card value maps to
        // PHYSICAL; any other string counts as VIRTUAL.
        arguments?.getString("x-type")?.also {
            val cardType = if (it == Card.Type.PHYSICAL.value) CardType.PHYSICAL else CardType.VIRTUAL
            cardTypeTracker.trackTransactionDetailsView(cardType)
        }
        innerToolbar = view.findViewById(R.id.innerToolbar)
        tvCardPrice = view.findViewById(R.id.tvCardPrice)
        ivInfo = view.findViewById(R.id.ivInfo)
        sdAbout = view.findViewById(R.id.sdAbout)
        ivToolbarBg = view.findViewById(R.id.ivToolbarBg)
        tvMerchant = view.findViewById(R.id.tvMerchant)
        tvTxnPrice = view.findViewById(R.id.tvTxnPrice)
        tvTxnExchangeRate = view.findViewById(R.id.tvTxnExchangeRate)
        sdLocation = view.findViewById(R.id.sdLocation)
        sdDate = view.findViewById(R.id.sdDate)
        sdTime = view.findViewById(R.id.sdTime)
        sdCategory = view.findViewById(R.id.sdCategory)
        sdReference = view.findViewById(R.id.sdReference)
        sdStatus = view.findViewById(R.id.sdStatus)
        // the rows' titles, which the layout's title attribute gives
        sdAbout.setTitleText(R.string.sphere_txn_about)
        sdLocation.setTitleText(R.string.sphere_merchant_location)
        sdDate.setTitleText(R.string.sphere_txn_date)
        sdTime.setTitleText(R.string.sphere_txn_time)
        sdCategory.setTitleText(R.string.sphere_merchant_category)
        sdReference.setTitleText(R.string.sphere_txn_reference)
        sdStatus.setTitleText(R.string.sphere_txn_status)

        innerToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        innerToolbar.setNavigationOnClickListener { popBackStack() }
        // A credit shows its amount in the credit color and hides the info icon, whose click
        // listener is still attached below.
        if (transaction.type == Transaction.Type.CREDIT) {
            // resolves the color resource against the activity
            tvCardPrice.setTextColor(ContextCompat.getColor(requireActivity(), R.color.apple))
            ivInfo.visibility = View.GONE
        }
        ivInfo.setOnClickListener { showInfoDialog(this) }
        // Opens the merchant detail for the same transaction on top of this screen.
        sdAbout.setOnClickListener { pushFragment(SphereMerchantDetailFragment.getInstance(transaction)) }
    }

    /** Returns to the transaction list. */
    private fun popBackStack() {
        parentFragmentManager.popBackStack()
    }

    /** Opens [fragment] over this screen, on the main screen's back stack. */
    private fun pushFragment(fragment: Fragment) {
        (activity as? LegacyDashboardActivity)?.pushFragment(fragment, fragment.javaClass.simpleName, 2, true)
    }

    companion object {
        const val DEFAULT_FLAG = 0
        /**
         * Builds the message dialog from Params with only the message and the OK label set, so the
         * title and negative label are whatever Params holds by default. Each value is copied
         * under the key the dialog reads. Extras are merged last, so an extra with a matching key
         * overrides it.
         */
        fun showInfoDialog(fragment: SphereTransactionDetailFragment) {
            val params = SphereMessageDialog.Builder.Params()
            params.message = fragment.getString(R.string.sphere_transaction_info_dialog_msg)
            params.positiveLabel = fragment.getString(R.string.ok)
            val dialog = SphereMessageDialog()
            val bundle = Bundle()
            bundle.apply {
                putString("x_title", params.title)
                putString("x_pos_btn", params.positiveLabel)
                putString("x_neg_btn", params.negativeLabel)
                putString("x-msg", params.message)
                putAll(params.extras)
            }
            // The arguments are attached before the dialog is shown, so they are in place when it
            // is created.
            dialog.setArguments(bundle)
            // shows the dialog from the fragment under the given tag
            DialogAndCacheHelpers.showDialog(fragment, dialog, "SphereDialogFragment")
        }
    }
}

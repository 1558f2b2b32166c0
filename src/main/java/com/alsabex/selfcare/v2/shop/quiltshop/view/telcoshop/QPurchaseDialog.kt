/*
 * Shows one roaming product variant in a bottom sheet: its popup texts, price, an optional footer,
 * and a start date with the end of a seven-day usage window. The init block binds the first
 * variant. It also shows today's date when the variant has a change-date button. When more than
 * one variant is given, it subscribes to the unit counter's shared subject so that each variant
 * picked there is stored in selectedVariant and rebound. TelcoShopDateSetListener feeds picked
 * dates back through updateDateTime, which also keeps selectedDate. dismiss disposes the counter
 * subscription.
 */
package com.alsabex.selfcare.v2.shop.quiltshop.view.telcoshop

import analytics.logViewEvent
import android.text.format.DateUtils
import android.view.View
import androidx.compose.foundation.gestures.PurchaseGestureHelper
import app.databinding.BottomSheetTelcoShopBinding
import com.alsabex.api.model.shop.ProductVariantsItem
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.quilt.adapter.cadapters.ViewClickListener
import com.alsabex.quilt.repo.ResultAdapter
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogActionClickListener
import com.alsabex.selfcare.ui.widget.ProductUnitCounterView
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.settings.view.ActionClickListener
import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.TelcoShopViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import extensions.addDisposable
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import resources.StringResolver
import shop.analytics.ShopTracker

class QPurchaseDialog(context: MainActivity, val viewModel: TelcoShopViewModel,
                      productList: ArrayList<ProductVariantsItem>, val shopInstrumentation: ShopTracker) : BottomSheetDialog(context, R.style.BottomSheetDialog) {

    /**
     * Starts as the first variant and is replaced each time the unit counter emits a variant;
     * bindProductVariant only renders it.
     */
    var selectedVariant = productList.first()
    /**
     * Holds the chosen start date in the Asia/Singapore time zone; updateDateTime replaces it only
     * when the chosen day is not today.
     */
    var selectedDate: Calendar = createSingaporeCalendar()
    val disposables = CompositeDisposable()
    val gestureHelper = PurchaseGestureHelper()
    val binding: BottomSheetTelcoShopBinding = BottomSheetTelcoShopBinding.inflate(layoutInflater, null, false)

    companion object {
        const val INITIAL_VALUE = 0
        fun createSingaporeCalendar(): Calendar {
            return Calendar.getInstance(TimeZone.getTimeZone("Asia/Singapore"))
        }
    }

    init {
        setContentView(binding.root)
        if (productList.isNotEmpty()) {
            // The date rows stay hidden until updateDateTime sets contentLayout visible, so
            // variants without a change-date button never show them from here.
            bindProductVariant(selectedVariant)
            if (selectedVariant.changeDateButton != null) {
                updateDateTime(selectedDate)
            }

            binding.iconView.setOnClickListener(DialogActionClickListener(6, this))
            binding.cardView.setOnClickListener(ViewClickListener(4, this))
            binding.loadingText.setOnClickListener(
                ActionClickListener(1, this, binding.loadingText, context))
            val productSize = productList.size
            val unitCounter = binding.unitCounter

            // With a single variant there is nothing to switch between, so the counter is hidden
            // and no subscription is made.
            if (productSize > 1) {
                unitCounter.setList(productList)
                // The subject lives on ProductUnitCounterView.UnitSubjectHolder, so ofType keeps
                // only ProductVariantsItem emissions, and the subscription is added to disposables
                // so dismiss can stop it.
                disposables.addDisposable(ProductUnitCounterView.UnitSubjectHolder.unitSubject.ofType(
                    ProductVariantsItem::class.java).subscribe(
                    ResultAdapter({ next ->
                        (next as ProductVariantsItem?)?.let {
                            selectedVariant = it
                            bindProductVariant(it)
                        }
                    }, 14)))
            } else {
                unitCounter.visibility = View.GONE
            }
        }
    }

    /**
     * Mutates the passed calendar in place when the day is not today, so callers should pass a
     * fresh instance, as TelcoShopDateSetListener does.
     */
    fun updateDateTime(calendar: Calendar) {
        var dateTime = calendar.time
        val now = Calendar.getInstance(calendar.timeZone)
        // Compares year and day-of-year in the calendar's own time zone; for today the current
        // time is shown, for example 03:45 PM.
        val time = if (now[Calendar.YEAR] == calendar[Calendar.YEAR] &&
            now[Calendar.DAY_OF_YEAR] == calendar[Calendar.DAY_OF_YEAR]) {
            SimpleDateFormat("hh:mm aa", Locale.ENGLISH).apply { timeZone = calendar.timeZone }.format(dateTime)
        } else {
            // Any other day is pinned to the start of the day, so the time text reads 12:00 AM;
            // seconds and milliseconds are left as they were.
            calendar[Calendar.HOUR_OF_DAY] = INITIAL_VALUE
            calendar[Calendar.MINUTE] = INITIAL_VALUE
            selectedDate = calendar
            dateTime = calendar.time
            SimpleDateFormat("hh:mm aa", Locale.ENGLISH).apply { timeZone = calendar.timeZone }.format(dateTime)
        }
        binding.apply {
            dateText.text = time
            labelText.text = SimpleDateFormat("EEE dd MMM", Locale.ENGLISH).apply { timeZone = calendar.timeZone }.format(dateTime)
            val endDate = Calendar.getInstance(calendar.timeZone)
            endDate.time = dateTime
            // The end date is six days after the start, so a start on day 10 shows an end on day
            // 16, covering seven days in total.
            endDate.add(Calendar.DAY_OF_MONTH, 6)
            usageText.text = SimpleDateFormat("EEE dd MMM", Locale.ENGLISH).apply { timeZone = calendar.timeZone }.format(endDate.time)
            contentLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Logs a view event on every bind, including each switch made through the unit counter, with
     * an empty identifier when the variant id is null.
     */
    fun bindProductVariant(productVariant: ProductVariantsItem) {
        logViewEvent(R.string.shop_roaming_popup, ViewIdentifierType.uuid, UserAction.click,
            StringResolver.resolveString(R.string.shop_roaming_popup),
            arrayOf("identifier" to (productVariant.id
            ?: ""), "identifierType" to "boost").toMap())
        binding.apply {
            statusText.text = productVariant.popupTitle
            subtitle.text = productVariant.popupDescription
            footerText.text = productVariant.price
            unitText.text = productVariant.popupSubtitle
            title.text = productVariant.changeDateButton?.title
            loadingText.text = productVariant.popupButton?.title
            // The footer is shown only when popupFooter is non-null and non-empty, and hidden
            // otherwise.
            if (productVariant.popupFooter?.isNotEmpty()?.equals(true) == true) {
                amountText.text = productVariant.popupFooter
                amountText.visibility = View.VISIBLE
            } else {
                amountText.visibility = View.GONE
            }
            // A null maxStartDay leaves the date-related views as they were. A positive value
            // shows them, and zero or a negative value hides them.
            productVariant.maxStartDay?.let {
                if (it > INITIAL_VALUE) {
                    cardView.visibility = View.VISIBLE
                    detailRow.visibility = View.VISIBLE
                    usageRow.visibility = View.VISIBLE
                    valueText.visibility = View.VISIBLE
                    hintText.visibility = View.VISIBLE


                } else {
                    cardView.visibility = View.GONE
                    detailRow.visibility = View.GONE
                    usageRow.visibility = View.GONE
                    valueText.visibility = View.GONE
                    hintText.visibility = View.GONE
                }
            }

        }
    }

    /**
     * Disposing before super.dismiss stops the unit-counter subscription from rebinding a closed
     * dialog.
     */
    override fun dismiss() {
        disposables.dispose()
        super.dismiss()
    }
}

/*
 * Counter over product variants that shows the current entry's subscription text and publishes the
 * selected variant to one subject shared across the process.
 */
package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.util.AttributeSet

import com.alsabex.api.model.shop.ProductVariantsItem
import app.ui.counter.CounterView

import io.reactivex.subjects.PublishSubject

class ProductUnitCounterView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet
) : CounterView<ProductVariantsItem>(context, attrs, 0) {

    override fun updateButtons(index: Int) {
        super.updateButtons(index)

        value?.text = entries[index].subscriptionInfo

        // Delivered only to subscribers present at this moment; earlier selections are not
        // replayed.
        UnitSubjectHolder.unitSubject.onNext(entries[index])
    }


    /**
     * Shared by every instance, so subscribers cannot tell which view emitted a variant.
     */
    object UnitSubjectHolder {
        val unitSubject: PublishSubject<ProductVariantsItem> = PublishSubject.create()
    }
}

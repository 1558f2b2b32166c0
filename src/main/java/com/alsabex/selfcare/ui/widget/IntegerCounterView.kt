/*
 * Counter over integers that labels the current entry with a singular or plural SIM string and
 * publishes each selected value to one subject shared across the process.
 */
package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.util.AttributeSet

import com.alsabex.selfcare.au.R
import app.ui.counter.CounterView

import io.reactivex.subjects.PublishSubject

class IntegerCounterView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet
) : CounterView<Int>(context, attrs, 0) {

    override fun updateButtons(index: Int) {
        super.updateButtons(index)
        // Values above 1 take the plural string; 1, 0 and negative values take the singular.
        if (entries[index] > 1) {
            value?.text = "${entries[index]} ${context.getString(R.string.sims)}"
        } else {
            value?.text = "${entries[index]} ${context.getString(R.string.sim)}"
        }

        value?.setTextAppearance(R.style.Base_TextAppearance_AppCompat_Title)

        // A PublishSubject only delivers to current subscribers, so values emitted before a
        // subscription are not replayed.
        SelectionSubjectHolder.selectionSubject.onNext(entries[index])
    }


    /**
     * One subject shared by every instance of this view.
     */
    object SelectionSubjectHolder {
        val selectionSubject: PublishSubject<Int> = PublishSubject.create()
    }
}

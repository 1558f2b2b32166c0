package com.alsabex.selfcare.ui.contacts

import android.widget.EditText
import com.alsabex.selfcare.ui.fragment.SupportSearchFragment
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/** Emits the search box's text on each change, through the fragment's text listener. */
class TextChangeOnSubscribe(
    private val editText: EditText,
    private val fragment: SupportSearchFragment
) : ObservableOnSubscribe<String> {

    override fun subscribe(emitter: ObservableEmitter<String>) {
        SupportSearchFragment.bindSearchTextListener(editText, fragment, emitter)
    }
}

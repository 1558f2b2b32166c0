/*
 * Reports through onResult whether a field's text is a possible phone number, checked after each
 * edit with libphonenumber's shared PhoneNumberUtil. The text is parsed with regionCode as the
 * default region for numbers without a leading plus. A possible number, including one only
 * dialable locally, gives true; any other validation result or a parse failure gives false. A null
 * onResult turns every check into a no-op.
 */
package com.alsabex.selfcare.util

import android.text.Editable
import android.text.TextWatcher
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType
import com.google.i18n.phonenumbers.PhoneNumberUtil.ValidationResult

class PhoneNumberTextWatcher(val onResult: ((Boolean) -> Unit)?,val regionCode: String?): TextWatcher {
    override fun afterTextChanged(s: Editable) {
        try {
            // With a null regionCode only numbers in international form parse; others throw
            // NumberParseException and report false.
            val phoneNumber = phoneUtil.parse(s.toString(), regionCode)
            // An unknown country calling code is reported as INVALID_COUNTRY_CODE.
            val validation = phoneUtil.isPossibleNumberWithReason(phoneNumber)

            if (validation == ValidationResult.IS_POSSIBLE || validation == ValidationResult.IS_POSSIBLE_LOCAL_ONLY) {
                onResult?.let { it(s.toString().isNotEmpty()) }
            }else {
                onResult?.let { it(false) }
            }

        } catch (e: NumberParseException) {
            onResult?.let { it(false) }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    companion object {
        /**
         * One instance, shared by all watchers.
         */
        val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
    }

}

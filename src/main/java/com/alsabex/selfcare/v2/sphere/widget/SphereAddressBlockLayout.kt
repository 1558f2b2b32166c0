/*
 * Address entry block made of a residential checkbox and four required text fields. At
 * construction each one is wired to a sphere.widget listener that receives this layout. The layout
 * holds the current Address and an onAddressUpdate callback, both open to those listeners.
 * setAddress fills the fields and only then stores the address.
 */
package com.alsabex.selfcare.v2.sphere.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.util.ViewBindingUtils
import com.alsabex.selfcare.v2.sphere.service.model.Address
import com.google.android.material.textfield.TextInputEditText
import sphere.widget.AddressBlockCheckListener
import sphere.widget.CityTextWatcher
import sphere.widget.Line1TextWatcher
import sphere.widget.Line2TextWatcher
import sphere.widget.PostcodeTextWatcher

class SphereAddressBlockLayout(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet, 0) {

    val _residentialCheckBox: CheckBox
    val _addressBlock: ViewGroup
    val _zipcodeEditText: TextInputEditText
    val _streetNameEditText: TextInputEditText
    val _blkEditText: TextInputEditText
    val _unitEditText: TextInputEditText

    internal var address: Address? = null
    var onAddressUpdate: ((Address?) -> Unit)? = null



    init {
        View.inflate(context, R.layout.sphere_address_block_view, this)
        _residentialCheckBox = findViewById(R.id.residential_check_box)
        _addressBlock = findViewById(R.id.address_block)
        _zipcodeEditText = findViewById(R.id.zipcode_edit_text)
        _streetNameEditText = findViewById(R.id.street_name_edit_text)
        _blkEditText = findViewById(R.id.blk_edit_Text)
        _unitEditText = findViewById(R.id.unit_edit_text)

        // Marks each field as required, with the same mandatory-field message, through
        // ViewBindingUtils.
        ViewBindingUtils.setRequiredFieldError(_zipcodeEditText, R.string.sphere_shop_mandatory_field)
        ViewBindingUtils.setRequiredFieldError(_streetNameEditText, R.string.sphere_shop_mandatory_field)
        ViewBindingUtils.setRequiredFieldError(_blkEditText, R.string.sphere_shop_mandatory_field)
        ViewBindingUtils.setRequiredFieldError(_unitEditText, R.string.sphere_shop_mandatory_field)

        // Attached only after every field is found and configured. Zipcode gets Line1TextWatcher,
        // street name Line2TextWatcher, block CityTextWatcher and unit PostcodeTextWatcher.
        _residentialCheckBox.setOnCheckedChangeListener(AddressBlockCheckListener(this))
        _zipcodeEditText.addTextChangedListener(Line1TextWatcher(this))
        _streetNameEditText.addTextChangedListener(Line2TextWatcher(this))
        _blkEditText.addTextChangedListener(CityTextWatcher(this))
        _unitEditText.addTextChangedListener(PostcodeTextWatcher(this))
    }

    /**
     * Has the same effect as assigning onAddressUpdate; a later callback replaces an earlier one.
     */
    fun setOnAddressUpdateCallback(callback: (Address?) -> Unit) {
        this.onAddressUpdate = callback
    }

    /**
     * true checks and shows the box. false hides it but leaves its checked state alone, so a box
     * checked before stays checked while gone.
     */
    fun setResidential(isChecked: Boolean) {
        _residentialCheckBox.apply {
            if (isChecked) {
                this.isChecked = true
            }
            visibility = if (isChecked) View.VISIBLE else View.GONE
        }
    }

    /**
     * Filling the fields fires their attached text watchers, which run before address is replaced
     * and so still see the previous value. A null address leaves the field text as it was but
     * still clears the stored address.
     */
    fun setAddress(address: Address?) {
        address?.run {
            _zipcodeEditText.setText(this.zipcode)
            _streetNameEditText.setText(this.streetName)
            _blkEditText.setText(this.blockNumber)
            _unitEditText.setText(this.unitNumber)
        }
        this.address = address
    }
}

package com.alsabex.selfcare.util

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import com.bumptech.glide.Glide
import com.alsabex.selfcare.core.di.AppRequestManager
import com.google.android.material.textfield.TextInputLayout

object ViewBindingUtils {

    /**
     * Glide.with must return an AppRequestManager here, or the cast throws.
     */
    fun loadImage(imageView: ImageView, url: String?, @DrawableRes placeholder: Int) {
        (Glide
            .with(imageView) as AppRequestManager)
            .loadString(url)
            .placeholder(placeholder)
            .into(imageView)
    }

    fun setRequiredFieldError(view: AppCompatEditText, @StringRes errorMessage: Int) {
        view.text.let {
            if (it == null || it.isEmpty()) {
                val errorMessageString = view.context.getString(errorMessage)

                // TextInputLayout wraps its edit text in an inner frame, so the grandparent is
                // checked.
                if (view.parent.parent is TextInputLayout) {
                    val parent = view.parent.parent as TextInputLayout
                    // Setting the error only when it differs avoids redrawing an error already
                    // shown.
                    if (parent.error != errorMessageString) {
                        parent.error = errorMessageString
                    }
                } else {
                    view.error = errorMessageString
                }
            }
            // A watcher is added on every call, whether or not an error was shown.
            view.addTextChangedListener(ErrorMessageWatcher(view, errorMessage))
        }
    }

}

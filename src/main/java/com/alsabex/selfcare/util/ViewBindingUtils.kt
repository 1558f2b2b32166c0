/*
 * Provides view helpers: loading an image URL through the app's Glide request manager, flagging an
 * empty required field and watching later edits, and finding a view by id below a given view.
 */
package com.alsabex.selfcare.util

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import com.bumptech.glide.Glide
import com.alsabex.selfcare.core.di.AppRequestManager
import com.google.android.material.textfield.TextInputLayout

object ViewBindingUtils {

    /**
     * Glide.with is cast to AppRequestManager so that loadString is available; the placeholder
     * shows while the URL loads.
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

                // A TextInputLayout two levels up receives the error, which is set only when it
                // differs from the current one; otherwise the field shows the error itself.
                if (view.parent.parent is TextInputLayout) {
                    val parent = view.parent.parent as TextInputLayout
                    if (parent.error != errorMessageString) {
                        parent.error = errorMessageString
                    }
                } else {
                    view.error = errorMessageString
                }
            }
            // A new ErrorMessageWatcher is added on each call, whether or not the field was empty.
            view.addTextChangedListener(ErrorMessageWatcher(view, errorMessage))
        }
    }

    /** Finds a view by id among the descendants of view, not counting view itself. */
    fun <T : View> findChildViewById(@IdRes id: Int, view: View): T? {
        if (view !is ViewGroup) return null
        for (i in 0 until view.childCount) {
            // findViewById on each direct child also checks that child, so only view itself is
            // left out of the search.
            view.getChildAt(i).findViewById<T>(id)?.let { return it }
        }
        return null
    }
}

fun AppCompatEditText.setRequiredFieldError(@StringRes errorMessage: Int) =
    ViewBindingUtils.setRequiredFieldError(this, errorMessage)

/*
 * Shows a button that can switch into a loading state, where the button is disabled and one width
 * animator runs; leaving that state runs the other animator. Text, enabled state and click
 * listeners set on the layout all go to the inner button.
 */
package com.alsabex.commonui.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import app.styleables.StyleableIds
import app.ui.widgets.LoadingTextEndListener
import app.ui.widgets.LoadingTextStartListener
import app.ui.widgets.LoadingTextWidthListener
import app.ui.widgets.LoadingTextWidthUpdateListener
import com.alsabex.selfcare.au.R

class LoadingTextView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    val button: Button
    val progressView: View

    var text: String? = ""
        set(value) { field = value; button.text = value }

    var buttonWidth = DEFAULT_VALUE
    private lateinit var loaderAnimator: ValueAnimator
    private lateinit var textAnimator: ValueAnimator


    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        val root = inflate(context, R.layout.loading_text_view, this)
        // button must be assigned before the attribute read below, because setting text calls the
        // setter that writes to button.
        button = root.findViewById(R.id.text)
        progressView = root.findViewById(R.id.progress)

        context.obtainStyledAttributes(attributeSet,
                        StyleableIds.badgeAttrs).apply {
            text = getString(0) ?: ""
            recycle()
        }

        button.text = text

        val to = context.resources.getDimension(R.dimen.increment_1).toInt()
        // Both animators take their int range here, while buttonWidth is still 0, so with
        // increment_1 at, say, 48px this one runs 0 to 48 and textAnimator 48 to 0, each over 400
        // ms.
        loaderAnimator = ValueAnimator.ofInt(buttonWidth, to).apply {
            addUpdateListener(
                    LoadingTextWidthListener(this@LoadingTextView)
            )
            duration = 400
            interpolator = AccelerateDecelerateInterpolator()
            addListener(LoadingTextStartListener(this@LoadingTextView))
        }

        textAnimator = ValueAnimator.ofInt(to, buttonWidth).apply {
            addUpdateListener(
                    LoadingTextWidthUpdateListener(
                            this@LoadingTextView
                    )
            )
            duration = 400
            interpolator = AccelerateDecelerateInterpolator()
            addListener(LoadingTextEndListener(this@LoadingTextView))
        }

    }

    fun setLoading(context: Context, loading: Boolean) {
        button.isEnabled = !loading

        if (loading) {
            buttonWidth = button.measuredWidth
            // Ending the opposite animator first jumps it to its final value and fires its end
            // listener, so the two never run at once.
            if(textAnimator.isRunning){
                textAnimator.end()
            }

            loaderAnimator.start()
        } else {
            if(loaderAnimator.isRunning) {
                loaderAnimator.end()
            }

            textAnimator.start()
        }
    }

    override fun isEnabled() =
            button.isEnabled

    /**
     * Only the button's flag changes, and isEnabled above reads that same flag, so the two stay
     * consistent.
     */
    override fun setEnabled(enabled: Boolean) {
        button.isEnabled = enabled
    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        button.setOnClickListener(onClickListener)
    }

    /**
     * The JvmName avoids a JVM signature clash with the text property's own setter; null becomes
     * an empty string.
     */
    @JvmName("setNullableText")
    fun setText(text: String?) {
        this.text = (text ?: "")
        this.button.text = (text ?: "")
    }




}

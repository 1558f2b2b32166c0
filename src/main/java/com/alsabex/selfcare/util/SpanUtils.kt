/*
 * Builds styled text from string resources: a message with a clickable, primary-colored substring
 * and optional bold parts, and HTML rendering of plain text with its line breaks kept. The
 * clickable builders format the text resource with the clickable string as its argument, then
 * search the result for that string to place the spans.
 */
package com.alsabex.selfcare.util

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import com.alsabex.selfcare.au.R

object SpanUtils {

    fun buildClickableSpannable(
        context: Context?,
        textResource: Int,
        clickableText: Int,
        clickAbleSpan: ClickableSpan
    ): SpannableString = buildBoldClickableSpannable(
        context,
        textResource,
        listOf(),
        clickableText,
        clickAbleSpan
    )

    fun buildBoldClickableSpannable(
        context: Context?,
        textResource: Int,
        boldTextResource: List<Int>,
        clickableText: Int,
        clickAbleSpan: ClickableSpan
    ): SpannableString {
        val clickableTextString = context?.getString(clickableText).orEmpty()
        // The clickable string fills a placeholder in textResource; with a null context the result
        // is an empty SpannableString with no spans.
        val allTheTextString = context?.getString(textResource, clickableTextString)

        val spanString = SpannableString(allTheTextString.orEmpty())

        context?.let {
            allTheTextString?.let { fullText ->
                val termsAndConditionStartPosition = fullText.indexOf(clickableTextString)
                val termsAndConditionEndPosition = termsAndConditionStartPosition + clickableTextString.length

                // Each bold resource is found by its first occurrence in the formatted text and
                // styled bold there.
                boldTextResource.forEach {
                    val boldedText = it.let { context.getString(it) }
                    val boldedTextStart = fullText.indexOf(boldedText)
                    spanString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        boldedTextStart,
                        boldedTextStart + boldedText.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

                spanString.setSpan(
                    clickAbleSpan,
                    termsAndConditionStartPosition,
                    termsAndConditionEndPosition,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )

                // The color span covers the same range as the clickable span.
                spanString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.circlesPrimary)),
                    termsAndConditionStartPosition,
                    termsAndConditionEndPosition,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

        return spanString
    }

    fun toHtmlSpanned(text: String): Spanned {

        // Newlines become <br/> first, because HTML parsing collapses raw line breaks into spaces.
        val newlinesProcessed = text.replace("\n", "<br/>")

            // API 24 and up need an explicit mode; legacy mode matches the parsing used below that
            // level.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(newlinesProcessed, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(newlinesProcessed)
            }
        }
}

fun String.toHtmlSpanned(): Spanned = SpanUtils.toHtmlSpanned(this)

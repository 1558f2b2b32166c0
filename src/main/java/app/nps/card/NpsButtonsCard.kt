/*
 * Renders a centred column with a primary action button above an underlined dismiss link, taking
 * both titles from the nested data classes. Each click handler is created from componentContext
 * with its own numeric id and carries that same context as its single parameter. That lets one
 * receiver tell the two taps apart and handle each in the context that rendered it.
 */
package app.nps.card

import support.RenderResult
import android.text.SpannableString
import android.text.style.UnderlineSpan
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.nps.view.component.CardType
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Column
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.widget.TextAlignment
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaWrap
import app.ui.button.CirclesBlueRoundButton
import nps.ui.NpsGroupSection
import text.components.NotoTextComponent

class NpsButtonsCard(override val cardType: CardType,
                val dismissButton: DismissButton,
                val actionButton: ActionButton) : NpsCard {

    override fun render(componentContext: ComponentContext, model: NpsViewModel): RenderResult =
        RenderResult.create().apply {
            component(Column.create(componentContext).apply {
                // flexGrow lets the column take spare space in its parent. Wrap and the two centre
                // alignments keep both children centred across its width.
                flexGrow(1f)
                wrap(YogaWrap.WRAP)
                alignItems(YogaAlign.CENTER)
                alignContent(YogaAlign.CENTER)
                // Equal double margins above and below separate the buttons from the neighbouring
                // cards.
                marginRes(YogaEdge.TOP, R.dimen.mp_double)
                marginRes(YogaEdge.BOTTOM, R.dimen.mp_double)

                // Click events are dispatched to NpsGroupSection, told apart by their ids
                child(CirclesBlueRoundButton
                        .create(componentContext)
                        .text(actionButton.title)
                        .clickHandler(componentContext.newEventHandler(
                                -1009980143, arrayOf<Any>(componentContext)))
                )

                // Padding, rather than margin, is used to space the link below the button.
                child(NotoTextComponent
                        .newBuilder(componentContext)
                        .paddingRes(YogaEdge.TOP, R.dimen.mp_standard)
                        .textColorRes(R.color.circlesPrimary)
                        .text(underlined(dismissButton.title))
                        .textAlignment(TextAlignment.CENTER)
                        .clickHandler(componentContext.newEventHandler(
                                -791001710, arrayOf<Any>(componentContext)))
                )
            })
        }.build()

    // Blank titles are left as they are
    private fun underlined(title: String): CharSequence {
        // A title such as "  " is returned as the plain String with no span. For "Not now", the
        // span runs from 0 to 7 and covers the whole string.
        if (title.isBlank()) {
            return title
        }
        return SpannableString(title).apply {
            setSpan(UnderlineSpan(), 0, title.length, 0)
        }
    }

    /**
     * Holds only the visible title. The tap behaviour comes from the handler id set in render.
     */
    data class DismissButton(val title: String)

    data class ActionButton(val title: String)
}

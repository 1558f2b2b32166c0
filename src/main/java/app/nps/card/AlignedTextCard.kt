/*
 * Builds a card with one line of bold text at a fixed 10dip size, aligned to the start edge of the
 * layout.
 */
package app.nps.card

import support.RenderResult
import android.text.Layout
import com.alsabex.selfcare.v2.nps.view.component.CardType
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.ComponentContext
import text.components.NotoBoldTextComponent

class AlignedTextCard(override val cardType: CardType,
                      private val text: String?) : NpsCard {

    /**
     * The text may be null and is passed to the builder as it is. The result is a RenderResult
     * that wraps this single text component.
     */
    override fun render(componentContext: ComponentContext, model: NpsViewModel): RenderResult =
            RenderResult.create().apply {
                component(
                        NotoBoldTextComponent.newBuilder(componentContext)
                                .fontSizeDip(TEXT_SIZE)
                                .text(text)
                                .alignment(Layout.Alignment.ALIGN_NORMAL))
            }.build()

    companion object {
        // Size in dip, applied through fontSizeDip.
        private const val TEXT_SIZE = 10f
    }
}

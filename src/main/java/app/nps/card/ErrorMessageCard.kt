/*
 * Renders a card that always has the error type: a column holding a single small red line of text,
 * set a quarter margin below the top.
 */
package app.nps.card

import support.RenderResult
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.nps.view.component.CardType
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Column
import com.facebook.litho.ComponentContext
import com.facebook.yoga.YogaEdge
import text.components.NotoTextComponent

class ErrorMessageCard(val text: String) : NpsCard {
    /**
     * This is a getter, so it is evaluated on every read, but it returns the same CardType.ERROR
     * each time and callers cannot choose another type.
     */
    override val cardType: CardType
        get() = CardType.ERROR

    override fun render(componentContext: ComponentContext, model: NpsViewModel): RenderResult =
            RenderResult.create().apply {
                component(
                        Column.create(componentContext).apply {

                            // The column wraps only this child. The colour and top margin come
                            // from resources, while the 10dip size is fixed here.
                            child(NotoTextComponent
                                    .newBuilder(componentContext)
                                    .text(text)
                                    .marginRes(YogaEdge.TOP, R.dimen.mp_quarter)
                                    .fontSizeDip(10f)
                                    .textColorRes(R.color.red)
                            )
                        })
            }.build()
}

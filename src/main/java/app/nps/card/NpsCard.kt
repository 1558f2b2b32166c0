/*
 * Contract shared by the NPS cards: each card reports its CardType and turns itself into a
 * RenderResult for a given context and view model.
 */
package app.nps.card

import support.RenderResult
import com.alsabex.selfcare.v2.nps.view.component.CardType
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.ComponentContext

interface NpsCard {
    val cardType: CardType

    fun render(componentContext: ComponentContext, model: NpsViewModel): RenderResult
}

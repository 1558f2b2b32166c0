/*
 * Renders a single-choice question: a QuestionComponent header above a CirclesRadioGroup built
 * from the card's items and the view model. Both children receive the same placeholder string as
 * their parentId. Each RadioItem can mark an "other" option, whose free-text limits are held in
 * OtherInputData.
 */
package app.nps.card

import support.RenderResult
import android.text.InputFilter
import com.alsabex.selfcare.v2.nps.view.component.CardType
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Column
import com.facebook.litho.ComponentContext
import app.nps.components.CirclesRadioGroup
import app.ui.question.QuestionComponent

class RadioCard(override val cardType: CardType,
                     val title: String,
                     val subtitle: String,
                     val placeholder: String,
                     val otherEnabled: Boolean,
                     val items: ArrayList<RadioItem>,
                     val footer: String) : NpsCard {

    override fun render(componentContext: ComponentContext, model: NpsViewModel): RenderResult =
        RenderResult.create().apply {
            component(Column.create(componentContext).apply {

                child(QuestionComponent
                        .create(componentContext)
                        .title(title)
                        .subtitle(subtitle)
                        .parentId(placeholder)
                )

                // The items list is passed by reference, not copied. Any change to isChecked on
                // these objects is therefore seen by later renders of this card.
                child(CirclesRadioGroup.create(componentContext)
                        .initChecked(items)
                        .viewModel(model)
                        .parentId(placeholder)
                )
            })
        }.build()

    /**
     * isChecked defaults to false, so an item starts unselected unless the caller sets it.
     * otherInputData may be null for items that need no extra input.
     */
    data class RadioItem(val text: String,
                         val id: String,
                         val isOther: Boolean,
                         var isChecked: Boolean = false,
                         val otherInputData: OtherInputData?)

    /**
     * Every field is nullable, so the length bounds, the default text and the filter may each be
     * absent.
     */
    data class OtherInputData(val id: String?,
                              val minLength: Int?,
                              val maxLength: Int?,
                              val default: String?,
                              val lenFilter: InputFilter?)
}

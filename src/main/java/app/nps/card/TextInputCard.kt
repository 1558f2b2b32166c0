/*
 * Renders a free-text question: a QuestionComponent header above a CirclesTextAreaComponent that
 * shares the view model. Both children receive defaultValue as their parentId, and the text area
 * uses hint as its componentId.
 */
package app.nps.card

import support.RenderResult
import android.text.InputFilter
import com.alsabex.selfcare.v2.nps.view.component.CardType
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Column
import com.facebook.litho.ComponentContext
import app.ui.question.QuestionComponent
import app.ui.textarea.CirclesTextAreaComponent

class TextInputCard(override val cardType: CardType,
                         val title: String,
                         val subtitle: String,
                         val defaultValue: String,
                         val hint: String,
                         length: Int,
                         val multiline: Boolean,
                         val footer: String) : NpsCard {

    /**
     * The filter is built once from the constructor length and reused on every render. It cuts
     * input to that many characters: with length 3, typing "abcd" keeps "abc", and a length of 0
     * blocks all input.
     */
    private val lengthFilter: InputFilter.LengthFilter = InputFilter.LengthFilter(length)

    override fun render(componentContext: ComponentContext, model: NpsViewModel): RenderResult =
        RenderResult.create().apply {
            component(Column.create(componentContext).apply {

                child(QuestionComponent
                        .create(componentContext)
                        .title(title)
                        .subtitle(subtitle)
                        .parentId(defaultValue)
                )

                // The text area receives the shared filter and the model, so edits are limited by
                // length and reach the same view model that was passed to render.
                child(CirclesTextAreaComponent
                        .create(componentContext)
                        .componentId(hint)
                        .lengthFilter(lengthFilter)
                        .parentId(defaultValue)
                        .viewModel(model)
                )
            })
        }.build()

}

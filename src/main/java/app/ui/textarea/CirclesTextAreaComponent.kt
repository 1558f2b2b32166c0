/*
 * Describes a Litho multiline answer box: onCreateLayout builds a styled TextInput of six to ten
 * lines, keyed by the id prop and limited by lenFilter, and each text change flows through the
 * generated component into onTextChanged, which hands the text to the view model. The id,
 * parentId, viewModel and lenFilter props must all be supplied to the builder.
 */
package app.ui.textarea

import android.content.res.ColorStateList
import android.text.InputFilter
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import app.dispatch.FontUtils
import com.facebook.litho.widget.TextInput
import com.facebook.litho.widget.TextChangedEvent
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.annotations.FromEvent
import com.facebook.litho.annotations.LayoutSpec
import com.facebook.litho.annotations.OnCreateLayout
import com.facebook.litho.annotations.OnEvent
import com.facebook.litho.annotations.Prop
import com.facebook.yoga.YogaEdge

/**
 * Litho generates the CirclesTextAreaComponent component from this spec, and onTextChanged is reached
 * through that generated class.
 */
@LayoutSpec
object CirclesTextAreaSpec {

    @OnCreateLayout
    fun onCreateLayout(c: ComponentContext, @Prop id: String, @Prop lenFilter: InputFilter): Component? {
        // Keying by id keeps each text area's identity apart when several sit side by side in one
        // layout.
        return TextInput.create(c).key(id)
                .hint("")
                .marginRes(YogaEdge.TOP, R.dimen.mp_half)
                .paddingRes(YogaEdge.ALL, R.dimen.mp_quarter)
                .backgroundRes(R.drawable.nps_edit_text_bg)
                .textColorStateList(ColorStateList.valueOf(c.androidContext.resources.getColor(R.color.circlesBlackLight)))
                .multiline(true)
                .maxLines(10)
                .minLines(6)
                .inputFilter(lenFilter)
                .typeface(FontUtils.getFont(R.font.roboto, c.androidContext))
                .gravity(Gravity.START)
                .textChangedEventHandler(CirclesTextAreaComponent.onTextChanged(c))
                .highlightColorRes(R.color.circlesPrimary)
                .imeOptions(EditorInfo.IME_ACTION_NONE)
                .build()
    }

    /**
     * Called on every edit with the whole current text, not just the change.
     */
    @OnEvent(TextChangedEvent::class)
    fun onTextChanged(
            c: ComponentContext,
            @FromEvent text: String,
            @Prop id: String,
            @Prop viewModel: NpsViewModel,
            @Prop parentId: String) {
        // Passes id and parentId with the text, so each update is tied to this area and its
        // parent.
        viewModel.addAnswerGroup(id, parentId, text)
    }

}

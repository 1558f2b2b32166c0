package nps.popup

import android.text.Layout
import app.support.SpacedContainer
import app.ui.button.CirclesBlueRoundButton
import app.ui.imageview.CirclesImageComponent
import com.bumptech.glide.j_2
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.nps.view.component.CardType
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.annotations.ResType
import com.facebook.litho.g3_2
import com.facebook.litho.g_2
import com.facebook.litho.h_2
import com.facebook.litho.o0_2
import com.facebook.litho.r0_2
import com.facebook.litho.u_2
import com.facebook.litho.widget.TextAlignment
import com.facebook.litho.widget.b_2
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaJustify
import com.facebook.yoga.YogaWrap
import props.Comparison
import props.PropResType as ComponentProp
import text.components.NotoBoldTextComponent
import text.components.NotoTextComponent
import java.util.BitSet

/**
 * Renders the pop-up card from popup's title, media, description and footer, and sends both taps
 * to viewModel.
 */
class PopUpComponent : g3_2("Popup") {

    @field:Comparison(type = 13)
    @field:ComponentProp(resType = ResType.NONE)
    lateinit var glide: j_2

    @field:Comparison(type = 13)
    @field:ComponentProp(resType = ResType.NONE)
    lateinit var popup: PopUpSection

    @field:Comparison(type = 13)
    @field:ComponentProp(resType = ResType.NONE)
    lateinit var viewModel: NpsViewModel

    /**
     * Builds a padded column inside a flexible wrapper inside the spaced container. Children
     * appear top to bottom in the order o() adds them: title, image, description, action button,
     * dismiss text.
     */
    public override fun A0(c: ComponentContext): Component {
        val popup = this.popup
        val glide = this.glide

        // Outer container holding a flexible wrapper around the content column
        val containerBuilder = SpacedContainer.Builder(c, SpacedContainer())
        val resolver = containerBuilder.a
        val container = containerBuilder.component
        container.spacing = resolver.c(R.dimen.mp_standard).toFloat()
        container.innerSpacing = resolver.c(R.dimen.mp_half).toFloat()

        val wrapperBuilder = b_2.a_2(c, b_2())
        wrapperBuilder.d.q = true
        val flexWrapper = wrapperBuilder.f(1.0f)

        val column = h_2.z0(c).k(YogaEdge.ALL, R.dimen.mp_double)
        val columnProps = column.d
        // Children are spread along the column with equal gaps between them and centred across it.
        columnProps.q = YogaJustify.SPACE_BETWEEN
        columnProps.p = YogaAlign.CENTER
        val flexColumn = column.f(1.0f)
        // WRAP lets children move onto another line when they do not fit.
        flexColumn.d.r = YogaWrap.WRAP

        // Title
        val title = NotoBoldTextComponent.create(c).component
        title.textSize = 20.0f
        title.alignment = Layout.Alignment.ALIGN_CENTER
        title.text = popup.title
        flexColumn.o(title)

        // Image
        val top = YogaEdge.TOP
        val imageBuilder = CirclesImageComponent.Builder(c, CirclesImageComponent())
            .j(top, R.dimen.mp_double)
            .j(YogaEdge.BOTTOM, R.dimen.mp_double)
        // Width and height both read increment_2, so the image is always square.
        val width = imageBuilder.a.c(R.dimen.increment_2)
        val imageBase = imageBuilder.c
        imageBase.A().r(width)
        val height = imageBuilder.a.c(R.dimen.increment_2)
        imageBase.A().i(height)
        val image = imageBuilder.component
        image.glide = glide
        val imageRequired = imageBuilder.required
        // Bits 0 and 1 mark glide and media as set. checkArgs(2, ...) fails unless both are
        // marked.
        imageRequired.set(0)
        image.media = popup.media
        imageRequired.set(1)
        Component.Builder.checkArgs(2, imageRequired, imageBuilder.requiredPropNames)
        flexColumn.o(image)

        // Description
        val descriptionBuilder = NotoTextComponent.create(c)
        val description = descriptionBuilder.component
        description.textSize = 14.0f
        description.text = popup.description
        // alignment is shared with the dismiss text below, so both centre the same way.
        val alignment = TextAlignment.CENTER
        description.textAlignment = alignment
        description.alignment = Layout.Alignment.ALIGN_CENTER
        flexColumn.o(descriptionBuilder.j(top, R.dimen.mp_double).component)

        // Action button
        val buttonBuilder = CirclesBlueRoundButton.Builder(c, CirclesBlueRoundButton())
            .j(top, R.dimen.mp_double)
        // footer supplies the text of both the action button and the dismiss text.
        val footer = popup.footer
        buttonBuilder.component.text = footer.actionButton.text
        buttonBuilder.required.set(0)
        // -1931014496 must match the action branch in t(). If either side changes alone, the tap
        // goes unhandled.
        val clickableButton = buttonBuilder.e(
            Component.S(PopUpComponent::class.java, "Popup", c, -1931014496, arrayOf<Any?>(c))
        )
        Component.Builder.checkArgs(1, clickableButton.required, clickableButton.requiredPropNames)
        flexColumn.o(clickableButton.component)

        // Dismiss text
        val dismissBuilder = NotoTextComponent.create(c).j(top, R.dimen.mp_half)
        val dismiss = dismissBuilder.component
        dismiss.textAlignment = alignment
        dismiss.alignment = Layout.Alignment.ALIGN_CENTER
        dismiss.textSize = 14.0f
        dismiss.text = footer.dismissButton.text
        // -2033852984 must match the dismiss branch in t(), as with the action button.
        val clickableDismiss = dismissBuilder.e(
            Component.S(PopUpComponent::class.java, "Popup", c, -2033852984, arrayOf<Any?>(c))
        )
        clickableDismiss.component.colorRes = R.color.circlesPrimary
        flexColumn.o(clickableDismiss.component)

        val columnContent: Component? = flexColumn.d
        flexWrapper.d.n = columnContent?.Q()
        val wrapperRequired = flexWrapper.f
        wrapperRequired.set(0)
        Component.Builder.checkArgs(1, wrapperRequired, flexWrapper.e)

        val wrapper: b_2? = flexWrapper.d
        container.content = wrapper?.Q()
        val containerRequired = containerBuilder.required
        containerRequired.set(0)
        Component.Builder.checkArgs(1, containerRequired, containerBuilder.requiredPropNames)
        return container
    }

    /**
     * Dispatches by handler id. -2033852984 is dismiss, -1931014496 is action, and -1048037474 is
     * forwarded to u_2.c. Any other id returns null. params[0] is the ComponentContext passed when
     * the handler was created.
     */
    public override fun t(eventHandler: r0_2, eventState: Any?): Any? {
        val id = eventHandler.b
        val params = eventHandler.c
        if (id != -2033852984) {
            if (id != -1931014496) {
                if (id != -1048037474) {
                    return null
                }
                u_2.c(params[0] as ComponentContext, eventState as o0_2)
                return null
            }
            eventState as g_2
            val dispatcher = eventHandler.a
            val c = params[0] as ComponentContext
            // viewModel is read from the dispatching instance, not from this one.
            onActionButtonClicked(c, (dispatcher as PopUpComponent).viewModel)
            return null
        }
        eventState as g_2
        val dispatcher = eventHandler.a
        val c = params[0] as ComponentContext
        onDismissButtonClicked(c, (dispatcher as PopUpComponent).viewModel)
        return null
    }

    /**
     * The action and dismiss paths both report CardType.POP_UP_UNFINISHED.
     */
    private fun onActionButtonClicked(
        c: ComponentContext,
        viewModel: NpsViewModel
    ) {
        viewModel.showPopUp(CardType.POP_UP_UNFINISHED)
    }

    private fun onDismissButtonClicked(
        c: ComponentContext,
        viewModel: NpsViewModel
    ) {
        viewModel.onPopUpDismissed(CardType.POP_UP_UNFINISHED)
    }

    /**
     * Collects the three props. build() returns the component only once all are marked set.
     */
    class Builder(c: ComponentContext, val component: PopUpComponent) :
        Component.Builder<Builder>(c, 0, 0, component) {

        val requiredPropNames = arrayOf("glide", "popup", "viewModel")
        /**
         * There is one bit per entry of requiredPropNames, in the same order.
         */
        val required = BitSet(3)

        init {
            // Starts with no prop marked set.
            required.clear()
        }

        override fun build(): Component {
            Component.Builder.checkArgs(3, required, requiredPropNames)
            return component
        }

        override fun getThis(): Builder = this
    }
}

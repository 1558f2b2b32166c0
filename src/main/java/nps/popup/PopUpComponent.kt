/*
 * Renders a popup card with a title, a Glide-loaded image, a description, an action button and a
 * dismiss text, all inside a scrolling column. Builder fills the three required props, marking
 * each in a BitSet, and build() verifies that all three are set. onCreateLayout gives each
 * tappable child an event handler with an integer id. Litho then hands taps to
 * dispatchOnEventImpl, which picks the branch by id and calls the view model: action shows the
 * unfinished popup card type, dismiss reports it dismissed.
 */
package nps.popup

import android.text.Layout
import com.facebook.litho.widget.Card
import app.ui.button.CirclesBlueRoundButton
import app.ui.imageview.CirclesImageComponent
import com.bumptech.glide.RequestManager
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.nps.view.component.CardType
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.annotations.ResType
import com.facebook.litho.SpecGeneratedComponent
import com.facebook.litho.ClickEvent
import com.facebook.litho.Column
import com.facebook.litho.ErrorEvent
import com.facebook.litho.EventHandler
import com.facebook.litho.ComponentUtils
import com.facebook.litho.widget.TextAlignment
import com.facebook.litho.widget.VerticalScroll
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaJustify
import com.facebook.yoga.YogaWrap
import com.facebook.litho.annotations.Comparable
import com.facebook.litho.annotations.Prop
import text.components.NotoBoldTextComponent
import text.components.NotoTextComponent
import java.util.BitSet

class PopUpComponent : SpecGeneratedComponent("Popup") {

    /**
     * Set through Builder.glide(), which also marks bit 0 so build() can check it.
     */
    @field:Comparable(type = 13)
    @field:Prop(resType = ResType.NONE)
    lateinit var glide: RequestManager

    /**
     * Marked as bit 1 and supplies the title, media, description and both footer button titles.
     */
    @field:Comparable(type = 13)
    @field:Prop(resType = ResType.NONE)
    lateinit var popup: PopUpSection

    /**
     * Marked as bit 2, and read back from the dispatching component when a tap arrives.
     */
    @field:Comparable(type = 13)
    @field:Prop(resType = ResType.NONE)
    lateinit var viewModel: NpsViewModel

    /**
     * Builds a padded column inside a flexible wrapper inside the spaced container. Children
     * appear top to bottom in the order child() adds them: title, image, description, action button,
     * dismiss text.
     */
    public override fun onCreateLayout(c: ComponentContext): Component {
        // Both props are lateinit, so reading one that was never set throws here; Builder.build()
        // checks the bits first.
        val popup = this.popup
        val glide = this.glide

        // Outer container holding a flexible wrapper around the content column
        val containerBuilder = Card.create(c)
        // Converts dimension resources to whole pixel sizes, used for corner radius, elevation and
        // image size.
        val resolver = c.resourceResolver
        val container = containerBuilder
        container.cornerRadiusPx(resolver.resolveDimenSizeRes(R.dimen.mp_standard).toFloat())
        container.elevationPx(resolver.resolveDimenSizeRes(R.dimen.mp_half).toFloat())

        val wrapperBuilder = VerticalScroll.create(c)
        // Stretches the scroll content to at least the viewport height, so the growing column can
        // spread its children when the content is short.
        wrapperBuilder.fillViewport(true)
        val flexWrapper = wrapperBuilder.flexGrow(1.0f)

        val column = Column.create(c).paddingRes(YogaEdge.ALL, R.dimen.mp_double)
        val columnProps = column
        // Pins the title to the top and the dismiss text to the bottom, sharing any leftover
        // height between the children.
        columnProps.justifyContent(YogaJustify.SPACE_BETWEEN)
        columnProps.alignItems(YogaAlign.CENTER)
        val flexColumn = column.flexGrow(1.0f)
        flexColumn.wrap(YogaWrap.WRAP)

        // Title
        val title = NotoBoldTextComponent.create(c).component
        title.textSize = 20.0f
        title.alignment = Layout.Alignment.ALIGN_CENTER
        title.text = popup.title
        flexColumn.child(title)

        // Image
        val top = YogaEdge.TOP
        // Double margins above and below set the image apart from the title and the description.
        val imageBuilder = CirclesImageComponent.create(c)
            .marginRes(top, R.dimen.mp_double)
            .marginRes(YogaEdge.BOTTOM, R.dimen.mp_double)
        // Width and height come from the same dimension, so the image is always square.
        val width = resolver.resolveDimenSizeRes(R.dimen.increment_2)
        val imageBase = imageBuilder
        imageBase.widthPx(width)
        val height = resolver.resolveDimenSizeRes(R.dimen.increment_2)
        imageBase.heightPx(height)
        val image = imageBuilder
        // glide() and imageData() mark their props as set. build() fails unless both are marked.
        image.glide(glide)
        image.imageData(popup.media)
        flexColumn.child(image.build())

        // Description
        val descriptionBuilder = NotoTextComponent.create(c)
        val description = descriptionBuilder.component
        description.textSize = 14.0f
        description.text = popup.description
        val alignment = TextAlignment.CENTER
        description.textAlignment = alignment
        description.alignment = Layout.Alignment.ALIGN_CENTER
        // The margin is set on the builder before its component is taken, so the added child
        // carries it.
        flexColumn.child(descriptionBuilder.marginRes(top, R.dimen.mp_double).component)

        // Action button
        val buttonBuilder = CirclesBlueRoundButton.create(c)
            .marginRes(top, R.dimen.mp_double)
        val footer = popup.footer
        // The handler below stores c as params[0]; dispatchOnEventImpl casts it back to a
        // ComponentContext.
        buttonBuilder.text(footer.actionButton.title)
        // -1931014496 must match the action branch in dispatchOnEventImpl(). If either side
        // changes alone, the tap goes unhandled.
        val clickableButton = buttonBuilder.clickHandler(
            Component.newEventHandler(PopUpComponent::class.java, "Popup", c, -1931014496, arrayOf<Any?>(c))
        )
        flexColumn.child(clickableButton.build())

        // Dismiss text
        val dismissBuilder = NotoTextComponent.create(c).marginRes(top, R.dimen.mp_half)
        val dismiss = dismissBuilder.component
        dismiss.textAlignment = alignment
        dismiss.alignment = Layout.Alignment.ALIGN_CENTER
        dismiss.textSize = 14.0f
        dismiss.text = footer.dismissButton.title
        // -2033852984 must match the dismiss branch in dispatchOnEventImpl(), as with the action
        // button.
        val clickableDismiss = dismissBuilder.clickHandler(
            Component.newEventHandler(PopUpComponent::class.java, "Popup", c, -2033852984, arrayOf<Any?>(c))
        )
        // Colour is set on the component directly, after the click handler is attached to the
        // builder.
        clickableDismiss.component.colorRes = R.color.circlesPrimary
        flexColumn.child(clickableDismiss.component)

        // Nesting ends up as card, then scroll wrapper, then column; the inner parts are built
        // before being handed outward.
        val columnContent: Component? = flexColumn.build()
        flexWrapper.childComponent(columnContent)

        val wrapper: VerticalScroll? = flexWrapper.build()
        container.content(wrapper)
        return container.build()
    }

    /**
     * Dispatches by handler id. -2033852984 is dismiss, -1931014496 is action, and -1048037474 is
     * forwarded to Component.dispatchErrorEvent. Any other id returns null. params[0] is the ComponentContext passed when
     * the handler was created.
     */
    public override fun dispatchOnEventImpl(eventHandler: EventHandler<*>, eventState: Any): Any? {
        val id = eventHandler.id
        // Every handler created in onCreateLayout passes arrayOf(c), so params is non-null there
        // and index 0 holds the context.
        val params = eventHandler.params!!
        // Example: id -1931014496 fails the dismiss check, then matches the action check, and goes
        // to the action branch.
        if (id != -2033852984) {
            if (id != -1931014496) {
                if (id != -1048037474) {
                    return null
                }
                Component.dispatchErrorEvent(params[0] as ComponentContext, eventState as ErrorEvent)
                return null
            }
            // The cast throws if a non-click event arrives with this id; the event's fields are
            // not otherwise read.
            eventState as ClickEvent
            val dispatcher = eventHandler.mHasEventDispatcher
            val c = params[0] as ComponentContext
            // viewModel is taken from the component that owns the handler, so the tap uses that
            // instance's prop.
            onActionButtonClicked(c, (dispatcher as PopUpComponent).viewModel)
            return null
        }
        eventState as ClickEvent
        val dispatcher = eventHandler.mHasEventDispatcher
        onDismissButtonClicked(params[0] as ComponentContext, (dispatcher as PopUpComponent).viewModel)
        return null
    }

    /**
     * Both handlers pass CardType.POP_UP_UNFINISHED; the action path calls showPopUp and the
     * dismiss path calls onPopUpDismissed.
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
     * Setters write props straight into the given component, and build() returns that same
     * instance.
     */
    class Builder(c: ComponentContext, val component: PopUpComponent) :
        Component.Builder<Builder>(c, 0, 0, component) {

        /**
         * Indexes match the bits: glide 0, popup 1, viewModel 2, so checkArgs can name what is
         * missing.
         */
        val requiredPropNames = arrayOf("glide", "popup", "viewModel")
        val required = BitSet(3)

        init {
            required.clear()
        }

        /**
         * Left empty, so the builder always keeps the component passed to its constructor.
         */
        override fun setComponent(component: Component) {}

        override fun build(): Component {
            // Example: calling only glide() and popup() leaves bit 2 clear, and the check fails
            // naming viewModel.
            checkArgs(3, required, requiredPropNames)
            return component
        }

        override fun getThis(): Builder = this

        /**
         * apply returns this builder, so calls can be chained.
         */
        fun glide(glide: RequestManager) = apply { component.glide = glide; required.set(0) }

        fun popup(popup: PopUpSection) = apply { component.popup = popup; required.set(1) }

        fun viewModel(viewModel: NpsViewModel) = apply { component.viewModel = viewModel; required.set(2) }
    }

    companion object {
        /**
         * Each call makes a new PopUpComponent, so builders never share props.
         */
        @JvmStatic
        fun create(c: ComponentContext): Builder = Builder(c, PopUpComponent())
    }
}

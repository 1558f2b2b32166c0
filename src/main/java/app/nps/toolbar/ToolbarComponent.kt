/*
 * Builds a Litho toolbar: a column with the theme's action bar height, holding a row with a back
 * arrow and a bold title. Props reach the component only through ToolbarComponentBuilder, which
 * marks title and viewModel as required and rejects build when either is unset. A back-arrow click
 * returns through dispatchOnEventImpl, matched by the numeric handler id given in onCreateLayout.
 * It then pushes the current popUpSection, if there is one, to the view model's
 * popUpSectionSubject.
 */
package app.nps.toolbar

import android.content.res.TypedArray
import com.facebook.litho.widget.Image
import android.graphics.drawable.ColorDrawable
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Column
import com.facebook.litho.Component
import com.facebook.litho.Row
import com.facebook.litho.ResourceResolver
import com.facebook.litho.annotations.ResType
import com.facebook.litho.SpecGeneratedComponent
import com.facebook.litho.ClickEvent
import com.facebook.litho.ComponentContext
import com.facebook.litho.ErrorEvent
import com.facebook.litho.EventHandler
import com.facebook.litho.ComponentUtils
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaJustify
import com.facebook.yoga.YogaWrap
import androidx.core.content.ContextCompat
import com.facebook.litho.annotations.Comparable
import com.facebook.litho.annotations.Prop
import text.components.NotoBoldTextComponent
import java.util.BitSet
import zendesk.chat.R

class ToolbarComponent : SpecGeneratedComponent("Toolbar") {
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    lateinit var title: String
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    var popUpSection: PopUpSection? = null
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    lateinit var viewModel: NpsViewModel

    public override fun onCreateLayout(c: ComponentContext): Component {
        // Reading the lateinit title throws if it was never set, a case build() already refuses.
        val toolbarTitle: String = title
        val containerBuilder: Column.Builder = Column.create(c)
        val container: Column.Builder = containerBuilder
        container.alignContent(YogaAlign.FLEX_START)
        container.justifyContent(YogaJustify.CENTER)
        container.alignItems(YogaAlign.CENTER)
        // toolbar height is taken from the theme's action bar size
        val resolver: ResourceResolver = c.resourceResolver
        // The returned array holds only actionBarSize, so index 0 below refers to it.
        val attributes: TypedArray = c.androidContext.obtainStyledAttributes(intArrayOf(R.attr.actionBarSize))
        // Recycling in finally returns the TypedArray even if the lookup throws, and
        // resolveDimenSizeRes(0) supplies the value used when the theme lacks the attribute.
        val toolbarHeight = try {
            attributes.getDimensionPixelSize(0, resolver.resolveDimenSizeRes(0))
        } finally {
            attributes.recycle()
        }
        containerBuilder.heightPx(toolbarHeight)
        containerBuilder.wrap(YogaWrap.WRAP)
        val backgroundColor = c.androidContext.resources.getColor(com.alsabex.selfcare.au.R.color.ncl_toolbar_bg_color)
        val styledContainerBuilder = containerBuilder.background(ColorDrawable(backgroundColor))

        val rowBuilder: Row.Builder = Row.create(c)
        val backIconBuilder: Image.Builder = Image.create(c)
        backIconBuilder.alignSelf(YogaAlign.CENTER)
        // The id -791001710 and the context placed in params[0] are exactly what
        // dispatchOnEventImpl reads back, so changing either side alone leaves the click
        // unhandled.
        val iconBuilder: Image.Builder = backIconBuilder
            .paddingRes(YogaEdge.LEFT, com.alsabex.selfcare.au.R.dimen.mp_standard)
            .clickHandler(Component.newEventHandler(ToolbarComponent::class.java, "Toolbar", c, -791001710, arrayOf<Any?>(c)))
        iconBuilder.drawable(ContextCompat.getDrawable(
            c.androidContext, com.alsabex.selfcare.au.R.drawable.ic_arrow_back_black_24dp))
        // drawable() flags its one required prop as set, and build() then checks that it is
        // flagged.
        rowBuilder.child(iconBuilder.build())

        val titleBuilder = NotoBoldTextComponent.create(c)
            .marginRes(YogaEdge.LEFT, com.alsabex.selfcare.au.R.dimen.increment_2)
        // flexGrow lets the title take the row's spare width beside the fixed-size icon.
        titleBuilder.flexGrow(2.0f)
        titleBuilder.alignSelf(YogaAlign.SPACE_BETWEEN)
        titleBuilder.component.textSize = 18.0f
        // Colour, size and text are written straight onto the component instance rather than
        // through builder setters.
        val titleText: NotoBoldTextComponent = titleBuilder.component
        titleText.textColorRes = com.alsabex.selfcare.au.R.color.ncl_textColorPrimary
        titleText.text = toolbarTitle
        rowBuilder.child(titleText)

        styledContainerBuilder.child(rowBuilder.build())
        return styledContainerBuilder.build()
    }

    public override fun dispatchOnEventImpl(eventHandler: EventHandler<*>, eventState: Any): Any? {
        val eventId = eventHandler.id
        // Both handled ids read params[0], so a handler created without params fails here with a
        // NullPointerException.
        val params = eventHandler.params!!
        // Routing by id: -1048037474 takes the error path, -791001710 the back click, and any
        // other id returns null unhandled.
        if (eventId != -1048037474) {
            // -791001710 is the back icon's click handler
            if (eventId != -791001710) {
                return null
            }
            val clickEvent = eventState as ClickEvent
            val context = params[0] as ComponentContext
            // Props are read from the component stored in the handler, not from this, so the click
            // sees that instance's current viewModel and popUpSection.
            val component = eventHandler.mHasEventDispatcher as ToolbarComponent
            val viewModel: NpsViewModel = component.viewModel
            val popUpSection = component.popUpSection
            // With no popUpSection the click does nothing, so the subject only ever receives
            // non-null sections.
            if (popUpSection != null) {
                viewModel.popUpSectionSubject.onNext(popUpSection)
            }
            return null
        }
        // On the error path eventState must be an ErrorEvent, or the cast throws.
        Component.dispatchErrorEvent(params[0] as ComponentContext, eventState as ErrorEvent)
        return null
    }

    /**
     * Writes props directly into the ToolbarComponent it was given, and build returns that same
     * instance. Reusing one builder for a second toolbar would therefore change the first.
     */
    class ToolbarComponentBuilder(context: ComponentContext, toolbar: ToolbarComponent) :
        Component.Builder<ToolbarComponentBuilder>(context, 0, 0, toolbar) {
        /**
         * Bit i of mRequired matches REQUIRED_PROPS_NAMES[i]: bit 0 is title, bit 1 is viewModel.
         * checkArgs(2, ...) fails and names every prop whose bit is still clear.
         */
        private val REQUIRED_PROPS_NAMES = arrayOf<String>("title", "viewModel")
        private val mRequired = BitSet(2)
        private val component: ToolbarComponent = toolbar

        init {
            mRequired.clear()
        }

        /**
         * Ignoring replacements keeps the constructor's instance as the one build returns.
         */
        override fun setComponent(component: Component) {}

        override fun build(): Component {
            val toolbar: ToolbarComponent = this.component
            checkArgs(2, mRequired, REQUIRED_PROPS_NAMES)
            return toolbar
        }

        override fun getThis(): ToolbarComponentBuilder {
            return this
        }

        fun title(title: String) = apply { component.title = title; mRequired.set(0) }

        fun viewModel(viewModel: NpsViewModel) = apply { component.viewModel = viewModel; mRequired.set(1) }

        /**
         * No required bit is set, so build succeeds without this prop.
         */
        fun popUpSection(popUpSection: PopUpSection?) = apply { component.popUpSection = popUpSection }
    }

    companion object {
        /**
         * Each call starts from a new ToolbarComponent, so props never carry over between
         * toolbars.
         */
        @JvmStatic
        fun create(c: ComponentContext): ToolbarComponentBuilder = ToolbarComponentBuilder(c, ToolbarComponent())
    }
}

package nps.ui

import app.nps.card.NpsCard
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Component
import com.facebook.litho.annotations.Prop
import com.facebook.litho.annotations.ResType
import com.facebook.litho.SpecGeneratedComponent
import com.facebook.litho.ComponentContext
import com.facebook.litho.ErrorEvent
import com.facebook.litho.EventHandler
import com.facebook.litho.sections.widget.RecyclerCollectionComponent
import com.facebook.litho.sections.common.DataDiffSection
import com.facebook.litho.ComponentUtils
import com.facebook.yoga.YogaEdge
import com.facebook.litho.sections.SectionContext
import com.facebook.litho.sections.common.RenderEvent
import com.facebook.litho.sections.widget.NoUpdateItemAnimator
import java.util.Arrays
import java.util.BitSet

/**
 * Shows NpsCard items in a collection, and each card renders itself with the shared viewModel.
 * model and viewModel are lateinit, so both must be set before onCreateLayout or
 * dispatchOnEventImpl reads them.
 */
class NpsGroupSection : SpecGeneratedComponent("NpsGroupSection") {

    @field:com.facebook.litho.annotations.Comparable(type = 13)
    @field:Prop(resType = ResType.NONE)
    @JvmField
    var dismissPopUp: PopUpSection? = null

    @field:com.facebook.litho.annotations.Comparable(type = 13)
    @field:Prop(resType = ResType.NONE)
    @JvmField
    var showPopUp: PopUpSection? = null

    @field:com.facebook.litho.annotations.Comparable(type = 5)
    @field:Prop(resType = ResType.NONE)
    lateinit var model: List<NpsCard>

    @field:com.facebook.litho.annotations.Comparable(type = 13)
    @field:Prop(resType = ResType.NONE)
    lateinit var viewModel: NpsViewModel

    override fun onCreateLayout(c: ComponentContext): Component {
        // Reading the lateinit model throws UninitializedPropertyAccessException if it was never
        // set.
        val model = this.model
        val collectionBuilder = RecyclerCollectionComponent.create(c)
        val section = DataDiffSection.create<NpsCard>(SectionContext(c))
        val requiredPropNames = arrayOf("data")
        val setProps = BitSet(1)
        setProps.clear()
        section.data(model)
        setProps.set(0)
        // render and same-item handlers dispatch back into this component
        section.renderEventHandler(Component.newEventHandler(NpsGroupSection::class.java, "NpsGroupSection", c, 1463818325, arrayOf<Any>(c)))
        section.onCheckIsSameItemEventHandler(Component.newEventHandler(NpsGroupSection::class.java, "NpsGroupSection", c, 1171108835, arrayOf<Any>(c)))
        // nextClearBit(0) < 1 means bit 0 is unset, and bit 0 stands for the one required prop,
        // "data".
        if (setProps.nextClearBit(0) < 1) {
            val missingProps = ArrayList<String>()
            if (!setProps.get(0)) {
                missingProps.add(requiredPropNames[0])
            }
            throw IllegalStateException(
                "The following props are not marked as optional and were not supplied: " +
                    Arrays.toString(missingProps.toArray())
            )
        }
        val collectionProps = collectionBuilder
        collectionProps.section(section.build())
        collectionProps.canMeasureRecycler(true)
        collectionProps.itemAnimator(NoUpdateItemAnimator())
        collectionProps.disablePTR(true)
        return collectionBuilder.backgroundRes(R.color.white)
            .paddingRes(YogaEdge.ALL, R.dimen.mp_standard)
            .marginRes(YogaEdge.BOTTOM, R.dimen.mp_double)
            .flexGrow(0.0f)
            .build()
    }

    override fun dispatchOnEventImpl(eventHandler: EventHandler<*>, eventState: Any): Any? {
        val params = eventHandler.params!!
        // Events are routed by handler id. The render and same-item ids must equal those given to
        // newEventHandler in onCreateLayout, or the event falls to the else branch and returns null.
        when (eventHandler.id) {
            // error event
            -1048037474 -> {
                Component.dispatchErrorEvent(params[0] as ComponentContext, eventState as ErrorEvent)
                return null
            }
            // dismiss click submits the survey
            -1009980143 -> {
                val component = eventHandler.mHasEventDispatcher as NpsGroupSection
                // dismissPopUp may be null and is passed on unchanged.
                component.viewModel.submitSurvey(component.dismissPopUp)
                return null
            }
            // show click emits the pop-up, if any
            -791001710 -> {
                val component = eventHandler.mHasEventDispatcher as NpsGroupSection
                val popUp = component.showPopUp
                // A null showPopUp emits nothing, so the subject never receives null from here.
                if (popUp != null) {
                    component.viewModel.popUpSectionSubject.onNext(popUp)
                }
                return null
            }
            // items are never treated as the same
            1171108835 -> {
                return false
            }
            // each item renders itself
            1463818325 -> {
                // The item comes from the render event, but the context is params[0], which was
                // captured when onCreateLayout created the handler.
                val renderEvent = eventState as RenderEvent<*>
                val item = renderEvent.model as NpsCard
                val viewModel = (eventHandler.mHasEventDispatcher as NpsGroupSection).viewModel
                return item.render(params[0] as ComponentContext, viewModel)
            }
            else -> return null
        }
    }

    class Builder(c: ComponentContext, val component: NpsGroupSection) : Component.Builder<Builder>(c, 0, 0, component) {
        val requiredPropNames = arrayOf("model", "viewModel")
        val requiredProps = BitSet(2)

        init {
            requiredProps.clear()
        }

        /**
         * Returns the instance passed to the constructor, so props set on the builder's component
         * are the ones rendered.
         */
        override fun setComponent(component: Component) {}

        override fun build(): Component {
            checkArgs(2, requiredProps, requiredPropNames)
            return component
        }

        override fun getThis(): Builder = this

        /** The callers hand the cards in as items; they fill the model prop. */
        fun items(items: List<NpsCard>) = apply { component.model = items; requiredProps.set(0) }

        fun viewModel(viewModel: NpsViewModel) = apply { component.viewModel = viewModel; requiredProps.set(1) }

        fun showPopUp(showPopUp: PopUpSection?) = apply { component.showPopUp = showPopUp }

        fun dismissPopUp(dismissPopUp: PopUpSection?) = apply { component.dismissPopUp = dismissPopUp }
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0

        @JvmStatic
        fun create(c: ComponentContext): Builder = Builder(c, NpsGroupSection())
    }
}

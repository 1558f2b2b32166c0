package app.nps.toolbar

import android.content.res.TypedArray
import app.support.RadioIconBuilder
import background.ColorBackground
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Component
import com.facebook.litho.a3_2
import com.facebook.litho.annotations.ResType
import com.facebook.litho.b3_2
import com.facebook.litho.g3_2
import com.facebook.litho.g_2
import com.facebook.litho.h_2
import com.facebook.litho.l_2
import com.facebook.litho.o0_2
import com.facebook.litho.r0_2
import com.facebook.litho.u_2
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaJustify
import com.facebook.yoga.YogaWrap
import androidx.core.content.ContextCompat as ColorHelper
import props.ComponentProp
import props.PropResType
import text.components.NotoBoldTextComponent
import java.util.BitSet
import zendesk.chat.R

/**
 * Toolbar with a back icon and a bold title in one row, on a themed height and background. title
 * and viewModel are lateinit, so reading them before they are set throws, while popUpSection may
 * stay null.
 */
class ToolbarComponent : g3_2("Toolbar") {
    @ComponentProp(type = 13)
    @PropResType(resType = ResType.NONE)
    lateinit var title: String
    @ComponentProp(type = 13)
    @PropResType(resType = ResType.NONE)
    var popUpSection: PopUpSection? = null
    @ComponentProp(type = 13)
    @PropResType(resType = ResType.NONE)
    lateinit var viewModel: NpsViewModel

    public override fun A0(c: l_2): Component {
        val toolbarTitle: String = title
        val containerBuilder: h_2.a_2 = h_2.z0(c)
        val container: h_2 = containerBuilder.d
        container.n = YogaAlign.FLEX_START
        container.q = YogaJustify.CENTER
        container.p = YogaAlign.CENTER
        // toolbar height is taken from the theme's action bar size
        val resolver: a3_2 = containerBuilder.a
        val attributes: TypedArray = resolver.b.obtainStyledAttributes(intArrayOf(R.attr.actionBarSize))
        // Recycling in finally returns the TypedArray even if the lookup throws, and resolver.c(0)
        // supplies the value used when the theme lacks the attribute.
        val toolbarHeight = try {
            attributes.getDimensionPixelSize(0, resolver.c(0))
        } finally {
            attributes.recycle()
        }
        containerBuilder.c.A().n(toolbarHeight)
        containerBuilder.d.r = YogaWrap.WRAP
        val backgroundColor = c.a.resources.getColor(com.alsabex.selfcare.au.R.color.ncl_toolbar_bg_color)
        val styledContainerBuilder = containerBuilder.a(ColorBackground(backgroundColor)) as h_2.a_2

        val rowBuilder: b3_2.a_2 = b3_2.z0(c)
        val backIcon = RadioIconBuilder()
        val backIconBuilder: Component.a_2<RadioIconBuilder.Builder> = RadioIconBuilder.Builder(c, backIcon)
        backIcon.A().e(YogaAlign.CENTER)
        val iconBuilder: RadioIconBuilder.Builder = backIconBuilder
            .k(YogaEdge.LEFT, com.alsabex.selfcare.au.R.dimen.mp_standard)
            .e(Component.S(ToolbarComponent::class.java, "Toolbar", c, -791001710, arrayOf<Any?>(c)))
        iconBuilder.component.drawable = ColorHelper.getDrawable(
            iconBuilder.a.d, com.alsabex.selfcare.au.R.drawable.ic_arrow_back_black_24dp)
        // Flag the drawable just assigned as set, since d() then checks that the one required prop
        // is flagged.
        iconBuilder.mRequired.set(0)
        Component.a_2.d(1, iconBuilder.mRequired, iconBuilder.REQUIRED_PROPS_NAMES)
        rowBuilder.n(iconBuilder.component)

        val titleBuilder = NotoBoldTextComponent.create(c)
            .j(YogaEdge.LEFT, com.alsabex.selfcare.au.R.dimen.increment_2) as NotoBoldTextComponent.Builder
        titleBuilder.c.A().f(2.0f)
        titleBuilder.c.A().e(YogaAlign.SPACE_BETWEEN)
        titleBuilder.component.textSize = 18.0f
        val titleText: NotoBoldTextComponent = titleBuilder.component
        titleText.textColorRes = com.alsabex.selfcare.au.R.color.ncl_textColorPrimary
        titleText.text = toolbarTitle
        rowBuilder.n(titleText)

        styledContainerBuilder.o(rowBuilder.d)
        val toolbar: h_2 = styledContainerBuilder.d
        return toolbar
    }

    public override fun t(eventHandler: r0_2, eventState: Any?): Any? {
        val eventId = eventHandler.b
        val params = eventHandler.c
        // Events carrying neither id fall through and return null.
        if (eventId != -1048037474) {
            // -791001710 is the back icon's click handler
            if (eventId != -791001710) {
                return null
            }
            // The click event is cast but not read, because only the component's own props decide
            // the action.
            val clickEvent = eventState as g_2
            val context = params[0] as l_2
            val component = eventHandler.a as ToolbarComponent
            val viewModel: NpsViewModel = component.viewModel
            val popUpSection = component.popUpSection
            // With no popUpSection the back click does nothing, and otherwise the section is
            // published to the view model.
            if (popUpSection != null) {
                viewModel.popUpSectionSubject.onNext(popUpSection)
            }
            return null
        }
        u_2.c(params[0] as l_2, eventState as o0_2)
        return null
    }

    class ToolbarComponentBuilder(context: l_2, toolbar: ToolbarComponent) :
        Component.a_2<ToolbarComponentBuilder>(context, 0, 0, toolbar) {
        private val REQUIRED_PROPS_NAMES = arrayOf<String>("title", "viewModel")
        private val mRequired = BitSet(2)
        private val component: ToolbarComponent = toolbar

        init {
            mRequired.clear()
        }

        override fun c(): Component {
            val toolbar: ToolbarComponent = this.component
            Component.a_2.d(2, mRequired, REQUIRED_PROPS_NAMES)
            return toolbar
        }

        override fun g(): ToolbarComponentBuilder {
            return this
        }
    }
}

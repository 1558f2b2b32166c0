package app.ui.button

import app.support.y0_2
import app.dispatch.FontUtils
import com.alsabex.selfcare.au.R
import com.facebook.litho.Component
import com.facebook.litho.g3_2
import com.facebook.litho.l_2
import com.facebook.litho.annotations.ResType
import com.facebook.litho.widget.TextAlignment
import java.util.BitSet

class CirclesBlueRoundButton : g3_2("CirclesBlueRoundButton")
{
    /**
     * lateinit: reading text before it is assigned throws UninitializedPropertyAccessException.
     */
    @field:pf.a_2(type = 13)
    @field:pf.b_2(resType = ResType.NONE)
    lateinit var text: String

    public override fun A0(context: l_2): Component
    {
        val text = this.text
        val builder = y0_2.B0(context)
        val resourceResolver = builder.a
        val textComponent = builder.d
        textComponent.U = resourceResolver.a(10f).toFloat()
        val layout = builder.c
        layout.A().e = true
        textComponent.f0 = resourceResolver.b(R.color.selector_btn_text_white)
        textComponent.f0 = -1
        textComponent.I = 1
        layout.A().n(resourceResolver.a(48f))
        val typeface = FontUtils.getFont(R.font.roboto_bold, context.a)
        val styledText = builder.d
        styledText.j0 = typeface
        styledText.i0 = 1
        val backgroundBuilder = builder.b(R.drawable.bg_btn_primary) as y0_2.a_2
        val alignedText = backgroundBuilder.d
        alignedText.n = TextAlignment.CENTER
        alignedText.Z = text
        // Marks the required "text" prop as set
        backgroundBuilder.f.set(0)
        return backgroundBuilder.c()
    }

    class Builder(context: l_2, @JvmField val component: CirclesBlueRoundButton) : Component.a_2(context, 0, 0, component)
    {
        /**
         * Bit i of requiredProps stands for requiredPropNames[i]; bit 0 is "text".
         */
        @JvmField val requiredPropNames = arrayOf("text")
        @JvmField val requiredProps = BitSet(1)

        init
        {
            // Starts with no bits set, so the required prop counts as unset until bit 0 is set.
            requiredProps.clear()
        }

        override fun c(): Component
        {
            // The count 1 passed here matches the single entry in requiredPropNames and
            // requiredProps.
            Component.a_2.d(1, requiredProps, requiredPropNames)
            // Returns the same instance given to the constructor, not a copy.
            return component
        }

        override fun g(): Component.a_2 = this
    }

}

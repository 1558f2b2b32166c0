/*
 * Draws a Litho text component as a single-line, bold, centered label, 10dip text and 48dip tall,
 * over the primary button background. Callers get a Builder from create(context), which wraps a
 * new component. text() stores the label and marks the one required prop. build() checks that prop
 * before returning that same component instance.
 */
package app.ui.button

import android.graphics.Color
import com.facebook.litho.widget.Text
import app.dispatch.FontUtils
import com.alsabex.selfcare.au.R
import com.facebook.litho.Component
import com.facebook.litho.annotations.Prop
import com.facebook.litho.SpecGeneratedComponent
import com.facebook.litho.ComponentContext
import com.facebook.litho.annotations.ResType
import com.facebook.litho.widget.TextAlignment
import java.util.BitSet

class CirclesBlueRoundButton : SpecGeneratedComponent("CirclesBlueRoundButton")
{
    @field:com.facebook.litho.annotations.Comparable(type = 13)
    @field:Prop(resType = ResType.NONE)
    lateinit var text: String

    public override fun onCreateLayout(context: ComponentContext): Component
    {
        val text = this.text
        val builder = Text.create(context)
        builder.textSizeDip(10f)
        builder.wrapInView()
        builder.textColorRes(R.color.selector_btn_text_white)
        builder.textColor(Color.WHITE)
        builder.maxLines(1)
        builder.heightDip(48f)
        // The font is looked up through the Android context on each layout pass.
        val typeface = FontUtils.getFont(R.font.roboto_bold, context.androidContext)
        builder.typeface(typeface)
        builder.textStyle(1)
        val backgroundBuilder = builder.backgroundRes(R.drawable.bg_btn_primary)
        backgroundBuilder.alignment(TextAlignment.CENTER)
        backgroundBuilder.text(text)
        return backgroundBuilder.build()
    }

    class Builder(context: ComponentContext, @JvmField val component: CirclesBlueRoundButton) : Component.Builder<Builder>(context, 0, 0, component)
    {
        @JvmField val requiredPropNames = arrayOf("text")
        @JvmField val requiredProps = BitSet(1)

        init
        {
            // No required prop counts as set until text() is called, so build() fails on a builder
            // that never received a label.
            requiredProps.clear()
        }

        /**
         * Ignores its argument; the builder keeps and returns only the component passed to its
         * constructor.
         */
        override fun setComponent(component: Component) {}

        override fun build(): Component
        {
            // Litho's checkArgs throws when bit 0 is unset, naming "text" from requiredPropNames
            // in the error.
            checkArgs(1, requiredProps, requiredPropNames)
            return component
        }

        override fun getThis(): Builder = this

        /** NpsButtonsCard sets the label through the builder, marking the required prop. */
        fun text(text: String) = apply { component.text = text; requiredProps.set(0) }
    }

    companion object
    {
        @JvmStatic
        fun create(context: ComponentContext): Builder = Builder(context, CirclesBlueRoundButton())
    }
}

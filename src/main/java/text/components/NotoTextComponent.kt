/*
 * A Litho component that renders one Text in the regular Roboto font. Its five props are text,
 * alignment, colorRes, fontSize and textAlignment. Because text is a CharSequence, styled text can
 * be passed through to Text. onCreateLayout substitutes a default for each unset prop. create and
 * newBuilder wrap a fresh instance in a NotoTextBuilder whose setters write straight into that
 * instance, and build returns that same object.
 */
package text.components

import android.text.Layout
import app.dispatch.FontUtils
import com.facebook.litho.annotations.Comparable
import com.facebook.litho.annotations.Prop
import com.facebook.litho.widget.Text
import com.alsabex.selfcare.au.R
import com.facebook.litho.Component
import com.facebook.litho.annotations.ResType
import com.facebook.litho.SpecGeneratedComponent
import com.facebook.litho.ComponentContext
import com.facebook.litho.widget.TextAlignment

class NotoTextComponent : SpecGeneratedComponent("CirclesNoto") {

    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    @JvmField
    var text: CharSequence? = null

    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    @JvmField
    var alignment: Layout.Alignment? = null

    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    @JvmField
    var colorRes: Int? = null

    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    @JvmField
    var fontSize: Float? = null

    /** The name PopUpComponent sets the size under. */
    var textSize: Float?
        get() = fontSize
        set(value) { fontSize = value }

    /**
     * This TextAlignment prop feeds Text.alignment, while the Layout.Alignment prop named
     * alignment feeds Text.textAlignment; the names are crossed.
     */
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    @JvmField
    var textAlignment: TextAlignment? = null

    /**
     * Defaults when unset: empty text, circlesBlackLight, 14sp, ALIGN_NORMAL and LAYOUT_START.
     */
    public override fun onCreateLayout(c: ComponentContext): Component {
        return Text.create(c)
            .typeface(FontUtils.getFont(R.font.roboto, c.androidContext))
            .textColorRes(colorRes ?: R.color.circlesBlackLight)
            .text(text ?: "")
            .textSizeSp(fontSize ?: 14f)
            .textAlignment(alignment ?: Layout.Alignment.ALIGN_NORMAL)
            .alignment(textAlignment ?: TextAlignment.LAYOUT_START)
            .build()
    }

    companion object {
        @JvmStatic
        fun newBuilder(c: ComponentContext): NotoTextBuilder {
            return NotoTextBuilder(c, NotoTextComponent())
        }

        @JvmStatic
        fun create(c: ComponentContext): NotoTextBuilder = newBuilder(c)
    }

    class NotoTextBuilder(
        c: ComponentContext,
        @JvmField val component: NotoTextComponent
    ) : Component.Builder<NotoTextBuilder>(c, 0, 0, component) {

        /**
         * Ignored; the builder keeps the instance passed to its constructor.
         */
        override fun setComponent(component: Component) {}

        /**
         * No copy is made, so setter calls after build still change the returned component.
         */
        override fun build(): Component {
            return component
        }

        override fun getThis(): NotoTextBuilder {
            return this
        }

        fun text(text: CharSequence?) = apply { component.text = text }

        /**
         * Takes a color resource id, not a color value.
         */
        fun textColorRes(colorRes: Int) = apply { component.colorRes = colorRes }

        fun textSizeSp(size: Float) = apply { component.fontSize = size }

        /**
         * Same effect as textSizeSp: both store fontSize, which onCreateLayout applies with
         * textSizeSp, so fontSizeDip(16f) also renders at 16sp.
         */
        fun fontSizeDip(size: Float) = apply { component.fontSize = size }

        fun alignment(alignment: Layout.Alignment) = apply { component.alignment = alignment }

        fun textAlignment(textAlignment: TextAlignment) = apply { component.textAlignment = textAlignment }
    }
}

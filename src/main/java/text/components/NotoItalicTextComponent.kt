/*
 * A Litho component that renders one Text in the italic Roboto font. Only text, alignment and
 * fontSize are props. The color is always circlesBlackLight and the layout alignment is always
 * LAYOUT_START. Its Builder adds no prop setters, so props are set on the wrapped instance, which
 * is reachable through the Builder's component field.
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

class NotoItalicTextComponent : SpecGeneratedComponent("CirclesNotoItalic") {

    public override fun onCreateLayout(c: ComponentContext): Component {
        // Unset props fall back to an empty string, 14sp and ALIGN_NORMAL.
        return Text.create(c).typeface(FontUtils.getFont(R.font.roboto_italic, c.androidContext))
            .text(text ?: "")
            .textSizeSp(fontSize ?: 14f)
            .textAlignment(alignment ?: Layout.Alignment.ALIGN_NORMAL)
            .alignment(TextAlignment.LAYOUT_START)
            .textColorRes(R.color.circlesBlackLight).build()
    }

    /**
     * Wraps the component passed in; build() returns that same instance.
     */
    class Builder(
        c: ComponentContext,
        @JvmField val component: NotoItalicTextComponent,
    ) : Component.Builder<Builder>(c, 0, 0, component) {

        /**
         * Ignored; the builder keeps the instance passed to its constructor, and build returns
         * that same object.
         */
        override fun setComponent(component: Component) {}

        override fun build(): Component {
            return component
        }

        override fun getThis(): Builder {
            return this
        }
    }

    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    @JvmField
    public var text: String? = null

    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    @JvmField
    public var alignment: Layout.Alignment? = null

    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    @JvmField
    public var fontSize: Float? = null

    /** The name QuestionComponent sets the size under. */
    var textSize: Float?
        get() = fontSize
        set(value) { fontSize = value }
}

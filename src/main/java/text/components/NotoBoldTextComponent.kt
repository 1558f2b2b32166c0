/*
 * A Litho component that renders one Text in the bold Roboto font, built from four nullable props.
 * onCreateLayout replaces each unset prop with a default: empty text, 14sp, ALIGN_NORMAL and
 * circlesBlackLight. create and newBuilder wrap a fresh instance in a Builder whose setters write
 * straight into that instance, and build returns the same object. The textSize and textColorRes
 * properties only forward to fontSize and colorRes.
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

class NotoBoldTextComponent : SpecGeneratedComponent("CirclesNotoBold") {

    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    @JvmField
    var text: String? = null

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

    /** The names QuestionComponent, PopUpComponent and ToolbarComponent set these props under. */
    var textSize: Float?
        get() = fontSize
        set(value) { fontSize = value }

    var textColorRes: Int?
        get() = colorRes
        set(value) { colorRes = value }

    public override fun onCreateLayout(c: ComponentContext): Component {
        // Example: with only text set to "Hi", this renders "Hi" at 14sp in circlesBlackLight,
        // aligned ALIGN_NORMAL.
        return Text.create(c).typeface(FontUtils.getFont(R.font.roboto_bold, c.androidContext))
            .text(text ?: "")
            .textSizeSp(fontSize ?: 14f)
            .textAlignment(alignment ?: Layout.Alignment.ALIGN_NORMAL)
            .textColorRes(colorRes ?: R.color.circlesBlackLight)
            .build()
    }

    companion object {
        @JvmStatic
        fun newBuilder(c: ComponentContext): Builder {
            return Builder(c, NotoBoldTextComponent())
        }

        @JvmStatic
        fun create(c: ComponentContext): Builder = newBuilder(c)
    }

    class Builder(
        c: ComponentContext,
        @JvmField val component: NotoBoldTextComponent,
    ) : Component.Builder<Builder>(c, 0, 0, component) {

        /**
         * Ignored; the builder keeps the instance passed to its constructor.
         */
        override fun setComponent(component: Component) {}

        /**
         * No copy is made, so any setter called after build still changes the component that was
         * returned.
         */
        override fun build(): Component {
            return component
        }

        override fun getThis(): Builder {
            return this
        }

        fun text(text: String?) = apply { component.text = text }

        /**
         * Stores the value in fontSize, which onCreateLayout passes to textSizeSp.
         */
        fun fontSizeDip(size: Float) = apply { component.fontSize = size }

        fun alignment(alignment: Layout.Alignment) = apply { component.alignment = alignment }
    }
}

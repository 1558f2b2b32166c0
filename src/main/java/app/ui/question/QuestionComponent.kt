/*
 * Renders a question header as a Litho component. The Builder sets the three props and marks each
 * one in a bit set, and build() checks that all three were set. onCreateLayout then reads the
 * props to lay out the column. The column is keyed by the id and gets standard top padding, and
 * both texts use size 13 with normal alignment.
 */
package app.ui.question

import android.text.Layout
import com.alsabex.selfcare.au.R
import com.facebook.litho.Component
import com.facebook.litho.annotations.Prop
import com.facebook.litho.annotations.ResType
import com.facebook.litho.Row
import com.facebook.litho.SpecGeneratedComponent
import com.facebook.litho.Column
import com.facebook.litho.ComponentContext
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaJustify
import java.util.BitSet
import text.components.NotoBoldTextComponent
import text.components.NotoItalicTextComponent

/**
 * Column with a bold title and, when the subtitle is not blank, an italic subtitle below it.
 */
class QuestionComponent : SpecGeneratedComponent("CirclesQuestion") {

    /**
     * Used only as the column key in onCreateLayout.
     */
    @JvmField
    @field:com.facebook.litho.annotations.Comparable(type = 13)
    @field:Prop(resType = ResType.NONE)
    var id: String? = null

    @JvmField
    @field:com.facebook.litho.annotations.Comparable(type = 13)
    @field:Prop(resType = ResType.NONE)
    var subtitle: String? = null

    @JvmField
    @field:com.facebook.litho.annotations.Comparable(type = 13)
    @field:Prop(resType = ResType.NONE)
    var title: String? = null

    /**
     * The !! reads rely on build() having checked every prop. A component made without the builder
     * throws here.
     */
    override fun onCreateLayout(c: ComponentContext): Component {
        val title = this.title!!
        val subTitle = this.subtitle!!
        val id = this.id!!
        val columnBuilder = Column.create(c).key(id)
        columnBuilder.justifyContent(YogaJustify.FLEX_START)
        columnBuilder.alignContent(YogaAlign.CENTER)
        // mp_standard top padding sits above the title. The title is wrapped in a Row before it
        // goes into the column.
        val paddedBuilder = columnBuilder.paddingRes(YogaEdge.TOP, R.dimen.mp_standard)
        val wrapperBuilder = Row.create(c)
        val titleText = NotoBoldTextComponent.create(c).component
        titleText.textSize = 13f
        titleText.textColorRes = R.color.black
        titleText.text = title
        titleText.alignment = Layout.Alignment.ALIGN_NORMAL
        wrapperBuilder.child(titleText)
        paddedBuilder.child(wrapperBuilder)
        // A subtitle that is not null but blank, such as "  ", adds no second child, so the column
        // holds only the title row.
        if (subTitle.isBlank().not()) {
            // The subtitle gets a quarter top margin below the title. Unlike the black title, it
            // sets no text colour of its own.
            val subtitleBuilder = NotoItalicTextComponent.Builder(c, NotoItalicTextComponent())
            subtitleBuilder.marginRes(YogaEdge.TOP, R.dimen.mp_quarter)
            val subtitleText = subtitleBuilder.component
            subtitleText.textSize = 13f
            subtitleText.text = subTitle
            subtitleText.alignment = Layout.Alignment.ALIGN_NORMAL
            paddedBuilder.child(subtitleText)
        }
        return paddedBuilder.build()
    }

    /**
     * Each setter stores its prop on the shared component and sets its bit. Bits 0, 1 and 2 stand
     * for id, subtitle and title.
     */
    class Builder(c: ComponentContext, @JvmField val component: QuestionComponent) :
        Component.Builder<Builder>(c, 0, 0, component) {

        /**
         * These names match requiredProps in order and size. build() passes both, with the count 3,
         * to checkArgs before returning the component.
         */
        @JvmField
        val requiredPropNames = arrayOf("id", "subtitle", "title")

        @JvmField
        val requiredProps = BitSet(3)

        /**
         * Because all bits start clear, build() fails until every setter has been called.
         */
        init {
            requiredProps.clear()
        }

        /**
         * Ignores any replacement, so the builder always returns the component it was created
         * with.
         */
        override fun setComponent(component: Component) {}

        /**
         * checkArgs compares the set bits with the three names. For example, calling only title
         * and parentId leaves bit 1 unset, and build() fails, naming subtitle.
         */
        override fun build(): Component {
            checkArgs(3, requiredProps, requiredPropNames)
            return component
        }

        override fun getThis(): Builder = this

        /** RadioCard passes the row's placeholder as the id. */
        fun parentId(id: String) = apply { component.id = id; requiredProps.set(0) }

        fun subtitle(subtitle: String) = apply { component.subtitle = subtitle; requiredProps.set(1) }

        fun title(title: String) = apply { component.title = title; requiredProps.set(2) }
    }

    companion object {
        @JvmStatic
        fun create(c: ComponentContext): Builder = Builder(c, QuestionComponent())
    }
}

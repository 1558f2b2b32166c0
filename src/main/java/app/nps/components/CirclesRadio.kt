/*
 * Builds one circular radio option as a fixed 65dp column that holds a filled or empty circle
 * image, picked by isChecked, above a small centered label showing value.
 */
package app.nps.components

import android.text.Layout
import com.alsabex.selfcare.au.R
import com.facebook.litho.Column
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.annotations.LayoutSpec
import com.facebook.litho.annotations.OnCreateLayout
import com.facebook.litho.annotations.Prop
import com.facebook.litho.widget.TextAlignment
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import text.components.NotoTextComponent
import com.facebook.litho.widget.Image

@LayoutSpec
object CirclesRadioSpec {

  @OnCreateLayout
  fun onCreateLayout(
      c: ComponentContext,
      @Prop value: String,
      @Prop id: String,
      @Prop isChecked: Boolean
  ): Component {
    // One size feeds height, width and both minimums, so every option is the same square cell and
    // cannot shrink below it in a wrapping row.
    val sizeVal = 65f
    return Column.create(c)
        .heightDip(sizeVal)
        .widthDip(sizeVal)
        .minHeightDip(sizeVal)
        .minWidthDip(sizeVal)
        .key(id)
        .child(Image.create(c).drawableRes(if (isChecked) R.drawable.ic_nps_radio_filled else R.drawable.ic_nps_radio_empty))
        .child(NotoTextComponent.create(c).marginRes(YogaEdge.ALL, R.dimen.mp_half).textAlignment(TextAlignment.CENTER).alignment(Layout.Alignment.ALIGN_CENTER).alignSelf(YogaAlign.CENTER).textSizeSp(10f).text(value))
        .build()
  }

}

/*
 * Renders a wrapping row of radio options and an optional free-text field, using two pieces of
 * state: the option list with its checked flags, and whether the field is expanded. The option
 * list starts as the initChecked prop. A click queues two state updates, one that moves the check
 * and one that shows or hides the field, and then records the choice in the view model under
 * parentId. Typing in the field sends the text to the view model under the "other" item's id.
 */
package app.nps.components

import android.content.res.ColorStateList
import app.nps.card.RadioCard
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.ClickEvent
import com.facebook.litho.Column
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.Row
import com.facebook.litho.StateValue
import com.facebook.litho.annotations.FromEvent
import com.facebook.litho.annotations.LayoutSpec
import com.facebook.litho.annotations.OnCreateInitialState
import com.facebook.litho.annotations.OnCreateLayout
import com.facebook.litho.annotations.OnEvent
import com.facebook.litho.annotations.OnUpdateState
import com.facebook.litho.annotations.Param
import com.facebook.litho.annotations.Prop
import com.facebook.litho.annotations.State
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaJustify
import com.facebook.yoga.YogaWrap
import survey2.ResponsesItem
import survey2.ValuesItem
import com.facebook.litho.widget.EditText
import com.facebook.litho.widget.TextChangedEvent

@LayoutSpec
object CirclesRadioGroupSpec {

  @OnUpdateState
  fun updateCheckbox(fields: StateValue<ArrayList<RadioCard.RadioItem>>, @Param id: String) {
    // Exactly the item whose id equals id ends up checked. If no id matches, all are cleared.
    // A null list is stored back as null.
    val items = fields.get()
    items?.forEach { it.isChecked = (it.id == id) }
    fields.set(items)
  }

  @OnUpdateState
  fun updateExpandedState(expanded: StateValue<Boolean>, @Param isOther: Boolean) {
    // Only the last clicked option decides this, so picking a normal option after an "other" one
    // hides the field again.
    expanded.set(isOther)
  }

  @OnCreateInitialState
  fun onCreateInitialState(
      c: ComponentContext,
      fields: StateValue<ArrayList<RadioCard.RadioItem>>,
      @Prop initChecked: ArrayList<RadioCard.RadioItem>
  ) {
    // Runs once when the component is first created, so later changes to initChecked do not reset
    // the selection.
    fields.set(initChecked)
  }

  @OnCreateLayout
  fun onCreateLayout(
      c: ComponentContext,
      @State fields: ArrayList<RadioCard.RadioItem>,
      @State expanded: Boolean
  ): Component {
    val rowBuilder = Row.create(c)
        .alignItems(YogaAlign.FLEX_START)
        .alignContent(YogaAlign.FLEX_START)
        .justifyContent(YogaJustify.FLEX_START)
        .wrap(YogaWrap.WRAP)

    // the input settings of the "other" item are used for the free-text field
    var otherInputData: RadioCard.OtherInputData? = null
    fields.forEach {
      // If more than one item is marked isOther, the last one's input data wins.
      if (it.isOther) otherInputData = it.otherInputData
      // Each handler captures its own item's id, text and isOther, which is how the click event
      // knows which option was hit.
      rowBuilder.child(CirclesRadio.create(c).value(it.text).clickHandler(CirclesRadioGroup.updateOnRadioSelected(c, it.id, it.text, it.isOther)).isChecked(it.isChecked).id(it.id))
    }

    val column = Column.create(c)
        .child(rowBuilder)
        .paddingDip(YogaEdge.TOP, 20f)

    // The text field shows only after an "other" option is picked. With an empty list, the field
    // has no filter and an empty id. A blank default gives an empty field.
    return column
        .child(if (expanded == true) EditText.create(c)
            .paddingRes(YogaEdge.LEFT, R.dimen.mp_quarter)
            .paddingRes(YogaEdge.RIGHT, R.dimen.mp_quarter)
            .inputFilter(otherInputData?.lenFilter)
            .textChangedEventHandler(CirclesRadioGroup.onTextChanged(c, otherInputData?.id ?: ""))
            .text(if (otherInputData?.default.isNullOrBlank().not()) otherInputData!!.default!! else "")
            .textColorStateList(ColorStateList.valueOf(c.androidContext.resources.getColor(R.color.circlesBlackLight)))
            .highlightColorRes(R.color.circlesPrimary)
            .backgroundRes(R.drawable.nps_edit_text_bg)
        else null)
        .build()
  }

  @OnEvent(ClickEvent::class)
  fun updateOnRadioSelected(
      c: ComponentContext,
      @Prop viewModel: NpsViewModel,
      @Param id: String,
      @Prop parentId: String,
      @Param itemValue: String,
      @Param isOther: Boolean
  ) {
    // Both updates are queued, and the next layout reflects both. For example, clicking an "other"
    // option with id "3" checks only item "3" and sets expanded to true, so the field appears.
    CirclesRadioGroup.updateCheckboxAsync(c, id)
    CirclesRadioGroup.updateExpandedStateAsync(c, isOther)
    // Putting this entry under parentId replaces any earlier choice for the same question, so only
    // the latest pick is kept.
    val answerGroups = ResponsesItem(listOf(ValuesItem(id, itemValue)), parentId)
    answerGroups.let { viewModel.answerGroups.put(parentId, it) }
  }

  @OnEvent(TextChangedEvent::class)
  fun onTextChanged(
      c: ComponentContext,
      @Prop viewModel: NpsViewModel,
      @Param id: String,
      @Prop parentId: String,
      @FromEvent text: String
  ) {
    // Fires on each change with the whole current text. The id is the "other" item's id, or an
    // empty string when the list had none.
    viewModel.addAnswerGroup(id, parentId, text)
  }

}

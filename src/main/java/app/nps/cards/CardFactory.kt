/*
 * Turns a survey question's type string and data into a card model for display. The type string is
 * first mapped to a CardType, and then only the radio-group and text-area types build a card;
 * every other type, including an unknown or null string, yields null. A null item still produces a
 * card for those two types, with empty strings, false flags and default lengths filled in. Radio
 * cards keep only the fields that carry both an id and a value.
 */
package app.nps.cards

import android.text.InputFilter
import app.nps.card.NpsCard
import app.nps.card.RadioCard
import app.nps.card.RadioCard.OtherInputData
import app.nps.card.RadioCard.RadioItem
import app.nps.card.TextInputCard
import app.nps.model.QuestionsItem
import com.alsabex.selfcare.v2.nps.view.component.CardType

fun createCard(cardType: String?, item: QuestionsItem?): NpsCard? {

  // Unmatched or null strings fall to UNKNOWN, which the second when turns into a null result.
  val type = when (cardType) {

    "radio_group" -> CardType.RADIO
    "header" -> CardType.HEADER
    "footer" -> CardType.FOOTER
    "start" -> CardType.POP_UP_START
    "end" -> CardType.POP_UP_END
    "exit" -> CardType.POP_UP_UNFINISHED
    "text_area" -> CardType.TEXT_AREA
    "error" -> CardType.ERROR
      else -> {
      CardType.UNKNOWN
  }
  }


  return when (type) {
    CardType.RADIO -> {
      val title = item?.title ?: ""
      val subtitle = item?.description ?: ""
      val internalTag = item?.id ?: ""
      val radioGroup = item?.data?.radioGroup
      val radioItems = ArrayList<RadioItem>()
      // Null fields and fields with a blank id or value are dropped, so an empty or missing field
      // list still gives a radio card with no items.
      radioGroup?.fields?.forEach { field ->
        if (field == null) return@forEach
        val value = field.value
        val tag = field.id
        if (!tag.isNullOrBlank() && !value.isNullOrBlank())
          // A null actionTask counts as false, so only an explicit true marks an item as the other
          // option.
          radioItems.add(
              RadioItem(
                  text = value,
                  id = tag,
                  isOther = field.actionTask == true,
                  otherInputData = field.onSelect?.let { onSelect ->
                    val inputData = onSelect.data?.textBox
                    // Built only when the field has an onSelect block; the length filter uses the
                    // text box maxLength, for example 50 gives a 50-character cap, and falls back
                    // to 20 when that value is missing.
                    OtherInputData(
                        id = onSelect.id,
                        minLength = inputData?.minLength,
                        maxLength = inputData?.maxLength,
                        default = inputData?.defaultValue,
                        lenFilter = InputFilter.LengthFilter(inputData?.maxLength ?: 20)
                        )
                  }
              )
          )
      }
      val isRequired = item?.required ?: false
      val errorMessage = item?.errorMsg ?: ""
      RadioCard(
          cardType = type,
          title = title,
          subtitle = subtitle,
          placeholder = internalTag,
          otherEnabled = isRequired,
          items = radioItems,
          footer = errorMessage
          )
    }
    CardType.TEXT_AREA -> {
      val title = item?.title ?: ""
      val subtitle = item?.description?: ""
      val internalTag = item?.id ?: ""
      val hint = item?.data?.textArea?.hint ?: ""
      // Without text-area data the card allows up to 250 characters.
      val maxLength = item?.data?.textArea?.maxLength ?: 250
      val minLength = item?.data?.textArea?.minLength ?: 0
      val isRequired = item?.required ?: false
      val errorText = item?.errorMsg ?: ""

      // Returns from createCard directly rather than through the value of the when, which yields
      // the same card.
      return TextInputCard(
          cardType = type,
          title = title,
          subtitle = subtitle,
          hint = hint,
          length = maxLength,
          multiline = isRequired,
          footer = errorText,
          defaultValue = internalTag
      )
    }
    else -> null
  }

}

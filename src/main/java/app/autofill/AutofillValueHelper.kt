/*
 * Pass-throughs to the type checks and text of an AutofillValue, and to the autofill id, hints and
 * type of a ViewStructure.
 */
package app.autofill

import android.view.ViewStructure
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue

/**
 * Wraps [AutofillValue] and [ViewStructure] autofill APIs.
 */
internal object AutofillValueHelper {
    fun isDateValue(value: AutofillValue) =
        value.isDate

    fun isListValue(value: AutofillValue) =
        value.isList

    fun isTextValue(value: AutofillValue) =
        value.isText

    fun isToggleValue(value: AutofillValue) =
        value.isToggle

    /**
     * Call only after isTextValue returns true; the platform throws IllegalStateException for
     * other value kinds.
     */
    fun getText(value: AutofillValue) : CharSequence =
        value.textValue

    /**
     * Null when the structure has no autofill id.
     */
    fun getAutofillId(structure: ViewStructure) : AutofillId? =
        structure.autofillId

    fun setAutofillHints(structure: ViewStructure, hints: Array<String>) =
        structure.setAutofillHints(hints)

    /**
     * Marks the node as virtual child virtualId under parentId.
     */
    fun setAutofillId(structure: ViewStructure, parentId: AutofillId, virtualId: Int) =
        structure.setAutofillId(parentId, virtualId)

    fun setAutofillType(structure: ViewStructure, type: Int) =
        structure.setAutofillType(type)
}

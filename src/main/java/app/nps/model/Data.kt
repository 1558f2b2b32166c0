/*
 * Gson payload for a question or option, with each widget kind (text area, radio group, text box)
 * in its own nullable field.
 */
package app.nps.model

import com.google.gson.annotations.SerializedName

data class Data (
        @SerializedName("textArea")
        val textArea : TextAreaContent ?=  null,
        @SerializedName("radioGroup")
        val radioGroup : RadioGroup?=null,
        @SerializedName("textBox")
        val textBox : TextAreaLimits?=null

)

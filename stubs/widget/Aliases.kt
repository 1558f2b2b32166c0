// Library names under other spellings: Litho's image and edit-text widgets and the edit-text
// change event, as the NPS radio components name them.
package widget

typealias ImageComponent = com.facebook.litho.widget.Image
typealias EditTextComponent = com.facebook.litho.widget.EditText
typealias InputTextChangedEvent = com.facebook.litho.widget.TextChangedEvent

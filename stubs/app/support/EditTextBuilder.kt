// Library names under other spellings: Litho's TextInput component (the multiline text input that
// CirclesTextAreaSpec builds) and the TextChangedEvent it sends.
package app.support

typealias EditTextBuilder = com.facebook.litho.widget.TextInput
typealias EditTextModel = com.facebook.litho.widget.TextChangedEvent

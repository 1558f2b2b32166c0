// Library name under another spelling: Litho's Text component (its builder via LithoText.create).
package app.support

typealias LithoText = com.facebook.litho.widget.Text

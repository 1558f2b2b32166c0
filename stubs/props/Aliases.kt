// Library names under other spellings: Litho's component prop annotations (as in app.props).
package props

typealias ComponentProp = com.facebook.litho.annotations.Comparable
typealias Comparison = com.facebook.litho.annotations.Comparable
typealias PropResType = com.facebook.litho.annotations.Prop

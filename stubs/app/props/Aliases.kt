// Library names under other spellings: Litho's component prop annotations (as pf.a_2, pf.b_2).
package app.props

typealias ComponentProp = com.facebook.litho.annotations.Comparable
typealias PropResType = com.facebook.litho.annotations.Prop

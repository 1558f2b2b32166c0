// Library names under other spellings: AndroidX view binding's base type.
package viewbinding

typealias ViewBinding = androidx.viewbinding.ViewBinding

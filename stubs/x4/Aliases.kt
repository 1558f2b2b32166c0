// Library names under obfuscated spellings: Glide's custom targets.
package x4

typealias c_2<Z> = com.bumptech.glide.request.target.CustomTarget<Z>
typealias CustomTarget<Z> = com.bumptech.glide.request.target.CustomTarget<Z>
typealias d_2<T, Z> = com.bumptech.glide.request.target.CustomViewTarget<T, Z>

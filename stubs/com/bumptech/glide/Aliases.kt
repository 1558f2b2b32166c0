// Library names under obfuscated spellings: Glide's request manager and request builder.
package com.bumptech.glide

typealias j_2 = RequestManager
typealias i<T> = RequestBuilder<T>

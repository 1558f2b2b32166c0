// Library names under obfuscated spellings: Koin's Java entry point.
package org.koin.java

typealias a_2 = KoinJavaComponent

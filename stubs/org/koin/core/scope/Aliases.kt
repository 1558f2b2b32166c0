// Library names under obfuscated spellings: Koin's scope.
package org.koin.core.scope

typealias a_2 = Scope

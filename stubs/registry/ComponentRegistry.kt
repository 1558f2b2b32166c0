// Library names under other spellings: the Koin module that the view-model registry fills.
package registry

typealias ComponentRegistry = org.koin.core.module.Module

// Library names under obfuscated spellings: Timber's logger.
package cs

typealias a_2 = timber.log.Timber
typealias Timber = timber.log.Timber

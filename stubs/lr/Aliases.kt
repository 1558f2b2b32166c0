// Library names under obfuscated spellings: Okio buffers and sources.
package lr

typealias c_2 = okio.Buffer
typealias i = okio.GzipSource

// Library names under obfuscated spellings: Okio's buffer.
package socket

typealias c_2 = okio.Buffer

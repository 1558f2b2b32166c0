// Library names under obfuscated spellings: Gson's streaming reader.
package jm

typealias a_2 = com.google.gson.stream.JsonReader

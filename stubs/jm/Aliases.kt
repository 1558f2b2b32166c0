// Library names under obfuscated spellings: Gson's streaming reader and writer.
package jm

typealias a_2 = com.google.gson.stream.JsonReader
typealias b_2 = com.google.gson.stream.JsonWriter

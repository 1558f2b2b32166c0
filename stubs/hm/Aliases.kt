// Library names under obfuscated spellings: Gson's field annotations.
package hm

typealias b_2 = com.google.gson.annotations.SerializedName
typealias SerializedName = com.google.gson.annotations.SerializedName
typealias a_2 = com.google.gson.annotations.JsonAdapter

// Library names under obfuscated spellings: Gson's tree model and builder.
package com.google.gson

typealias h_2 = JsonElement
typealias j_2 = JsonObject
typealias i = JsonNull
typealias k_2 = JsonParser
typealias c_2 = GsonBuilder

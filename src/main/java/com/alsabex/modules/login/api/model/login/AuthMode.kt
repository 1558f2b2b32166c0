/*
 * Enumerates the authentication modes and maps each to its JSON string through a Gson TypeAdapter.
 */
package com.alsabex.modules.login.api.model.login

import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

enum class AuthMode(val key: String) {
    ENHANCED_SMS("ENHANCED_SMS"),
    EMAIL("EMAIL"),
    ENHANCED_EMAIL_OTP("ENHANCED_EMAIL_OTP");

    class Adapter() : TypeAdapter<AuthMode>() {
        /**
         * Writes key, not the constant name. Here both are the same text, so changing either side
         * alters the wire format.
         */
        override fun write(out: JsonWriter, value: AuthMode?) {
            if (value != null) {
                out.value(value.key)
            } else {
                throw JsonSyntaxException("AuthMode must not be null!")
            }
        }

        override fun read(input: JsonReader): AuthMode {
            return if (input.hasNext()) {
                // Any string other than the three keys throws JsonParseException, so a new server
                // mode needs both a constant and a branch here.
                when (val value = input.nextString()) {
                    ENHANCED_SMS.key -> ENHANCED_SMS
                    EMAIL.key -> EMAIL
                    ENHANCED_EMAIL_OTP.key -> ENHANCED_EMAIL_OTP
                    else -> throw JsonParseException("Invalid value: $value")
                }
            } else {
                throw JsonSyntaxException("AuthMode must not be null!")
            }
        }
    }
}

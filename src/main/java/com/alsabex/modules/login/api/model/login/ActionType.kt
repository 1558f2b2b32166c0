/*
 * Lists the one-time-code action kinds and converts each to and from its JSON string through a
 * Gson TypeAdapter.
 */
package com.alsabex.modules.login.api.model.login

import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

enum class ActionType(val key: String) {
    LOGIN_OTP("LOGIN_OTP"),
    EMAIL_OTP("EMAIL_OTP"),
    REGISTER_OTP("REGISTER_OTP");

    class Adapter() : TypeAdapter<ActionType>() {
        /**
         * A null value is rejected with an exception rather than written as JSON null.
         */
        override fun write(out: JsonWriter, value: ActionType?) {
            if (value != null) {
                out.value(value.key)
            } else {
                throw JsonSyntaxException("Actions must not be null!")
            }
        }

        override fun read(input: JsonReader): ActionType {
            return if (input.hasNext()) {
                // Matching is exact and case-sensitive against key. For example, "login_otp" fails
                // with JsonParseException. A JSON number is read as its string form and also
                // fails.
                when (val value = input.nextString()) {
                    LOGIN_OTP.key -> LOGIN_OTP
                    EMAIL_OTP.key -> EMAIL_OTP
                    REGISTER_OTP.key -> REGISTER_OTP
                    else -> throw JsonParseException("Invalid value: $value")
                }
            } else {
                throw JsonSyntaxException("Actions must not be null!")
            }
        }
    }

}

/*
 * Enumerates the request kinds for the login and verification flows and converts each to and from
 * its JSON string with a Gson TypeAdapter.
 */
package com.alsabex.modules.login.api.model.login

import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

enum class RequestType(val key: String) {
    REGISTER_WITH_OTP("REGISTER_WITH_OTP"),
    GENERIC_VERIFY_EMAIL("GENERIC_VERIFY_EMAIL"),
    VERIFY_EMAIL_OTP("VERIFY_EMAIL_OTP"),
    LOGIN_MOBILE_OTP("LOGIN_MOBILE_OTP"),
    LOGIN_EMAIL_OTP("LOGIN_EMAIL_OTP");

    class Adapter() : TypeAdapter<RequestType>() {
        /**
         * Serializes through key, so the JSON text stays the same even if a constant is renamed,
         * as long as its key string is kept.
         */
        override fun write(out: JsonWriter, value: RequestType?) {
            if (value != null) {
                out.value(value.key)
            } else {
                throw JsonSyntaxException("RequestType must not be null!")
            }
        }

        override fun read(input: JsonReader): RequestType {
            return if (input.hasNext()) {
                // Looks up a read string against the five keys. For example, "VERIFY_EMAIL_OTP"
                // gives VERIFY_EMAIL_OTP, while "verify_email_otp" or any unlisted value throws
                // JsonParseException. A new request kind needs a constant and a matching branch
                // here, or responses containing it fail to parse.
                when (val value = input.nextString()) {
                    REGISTER_WITH_OTP.key -> REGISTER_WITH_OTP
                    GENERIC_VERIFY_EMAIL.key -> GENERIC_VERIFY_EMAIL
                    VERIFY_EMAIL_OTP.key -> VERIFY_EMAIL_OTP
                    LOGIN_MOBILE_OTP.key -> LOGIN_MOBILE_OTP
                    LOGIN_EMAIL_OTP.key -> LOGIN_EMAIL_OTP
                    else -> throw JsonParseException("Invalid value: $value")
                }
            } else {
                throw JsonSyntaxException("AuthMode must not be null!")
            }
        }
    }
}

/*
 * Models the token response of a login and the auth payloads sent with a login request, all mapped
 * by Gson through @SerializedName on the backing fields. Token wraps a parsed JWT: JWTTypeAdapter
 * turns the JSON string into a JWT on read, rejecting tokens whose issuer differs from a fixed
 * value, and writes the JWT back as a string. Auth and SocialAuth are the payloads LoginRequest
 * holds as mobile_auth, email_auth and social_auth.
 */
package com.alsabex.modules.login.api.model.login

import com.auth0.android.jwt.JWT
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class Token {
    @field:SerializedName("auth_token")
    @field:JsonAdapter(JWTTypeAdapter::class)
    val token: JWT

    /**
     * Starts as true when a Token is built with the constructor below.
     */
    @field:SerializedName("first_login")
    val firstLogin = true

    constructor(token: JWT) {
        this.token = token
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Token) return false

        if (token != other.token) return false
        if (firstLogin != other.firstLogin) return false

        return true
    }

    override fun hashCode(): Int {
        var result = token.hashCode()
        // After the token hash is multiplied by 31, firstLogin adds 1 when true and 0 when false.
        result = 31 * result + (if (firstLogin) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "Token(token=$token, isFirstLogin=$firstLogin)"
    }

    class JWTTypeAdapter : TypeAdapter<JWT>() {
        /**
         * Throws JsonSyntaxException when the reader reports no next value; a non-string value
         * makes nextString throw, and any error from the JWT constructor propagates to the caller.
         */
        override fun read(reader: JsonReader): JWT {
            if (!reader.hasNext()) throw JsonSyntaxException("JWT token must not be null!")
            val parsed = JWT(reader.nextString())
            // Only tokens from the expected issuer are accepted
            if (parsed.issuer != "example-issuer") {
                // SecurityException does not extend JsonParseException, so callers that catch only
                // Gson's exceptions will not catch this one.
                throw SecurityException("JWT issuer is invalid")
            }
            return parsed
        }

        /**
         * Null values are refused with JsonParseException rather than written as JSON null;
         * otherwise the JWT's string form is written.
         */
        override fun write(out: JsonWriter, value: JWT?) {
            if (value == null) {
                throw JsonParseException("JWT token must not be null!")
            }
            out.value(value.toString())
        }
    }

    /**
     * Built with only a device id; authId then holds the literal "EMPTY" and otpCode null until
     * the caller sets them. deviceId and googleAuth are private, so they reach JSON only through
     * Gson and are read in code only by equals, hashCode and toString.
     */
    class Auth {
        @field:SerializedName("auth_id")
        var authId = "EMPTY"

        @field:SerializedName("otp_code")
        var otpCode: String? = null

        @field:SerializedName("device_id")
        private var deviceId: String? = null

        @field:SerializedName("google_auth")
        private var googleAuth: String? = null

        constructor(deviceId: String?) {
            this.deviceId = deviceId
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Auth) return false

            if (authId != other.authId) return false
            if (otpCode != other.otpCode) return false
            if (deviceId != other.deviceId) return false
            if (googleAuth != other.googleAuth) return false

            return true
        }

        override fun hashCode(): Int {
            var result = authId.hashCode()
            result = 31 * result + (otpCode?.hashCode() ?: 0)
            result = 31 * result + (deviceId?.hashCode() ?: 0)
            result = 31 * result + (googleAuth?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Auth(authId=$authId, otpCode=$otpCode, deviceId=$deviceId, googleAuth=$googleAuth)"
        }
    }

    /**
     * Every field is private and nullable, so these values are reachable only through Gson
     * serialization, equals, hashCode and toString.
     */
    class SocialAuth(
            @field:SerializedName("access_token")
            private var accessToken: String?,
            @field:SerializedName("id_token")
            private var idToken: String?,
            @field:SerializedName("authorization_code")
            private var authorizationCode: String?,
            @field:SerializedName("provider")
            private var provider: String?,
            @field:SerializedName("redirect_uri")
            private var redirectUri: String?) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SocialAuth) return false

            if (accessToken != other.accessToken) return false
            if (idToken != other.idToken) return false
            if (authorizationCode != other.authorizationCode) return false
            if (provider != other.provider) return false
            if (redirectUri != other.redirectUri) return false

            return true
        }

        override fun hashCode(): Int {
            var result = accessToken?.hashCode() ?: 0
            result = 31 * result + (idToken?.hashCode() ?: 0)
            result = 31 * result + (authorizationCode?.hashCode() ?: 0)
            result = 31 * result + (provider?.hashCode() ?: 0)
            result = 31 * result + (redirectUri?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "SocialAuth(accessToken=$accessToken, idToken=$idToken, authorizationCode=$authorizationCode, provider=$provider, redirectUri=$redirectUri)"
        }
    }
}

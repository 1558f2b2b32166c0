package app.network3

/**
 * Reads the hidden configuration values of [app.config.AppConfig]. Those values stay hidden in
 * this build (their encoded text is empty), so nothing is derived, decrypted or decoded: each step
 * hands its text on unchanged.
 */
object StringDecoder {
    fun deriveKey(seed: String): String = seed

    fun decrypt(encoded: String, key: String): String = encoded

    fun decode(text: String): String = text
}

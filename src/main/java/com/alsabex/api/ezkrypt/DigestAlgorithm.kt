package com.alsabex.api.ezkrypt

/** The message digests the app hashes with, by their java.security names. */
enum class DigestAlgorithm(val algorithmName: String) {
    MD5("MD5"),
    SHA256("SHA-256")
}

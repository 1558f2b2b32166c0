/*
 * Lists the data storage modes, each with an eight-character key whose bytes, read as a big-endian
 * long and XORed with a constant, give keyHash.
 */
package com.alsabex.cache.core

import java.nio.ByteBuffer

enum class DataMode(private val key: String) {
    Plain("plain_tx"),
    Obfuscated("obfus_tx"),
    Cipher("crypt_tx"),
    Undefined("_undefd_");

    fun keyHash(): Long {
        val bytes = key.toByteArray()
        return ByteBuffer.wrap(bytes, 0, 8).long xor 0x72de68977d774148L
    }

    companion object {
        private const val SN = 8277168165007868232L
    }
}

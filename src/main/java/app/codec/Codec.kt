/*
 * A two-way byte transform with paired encode and decode operations.
 */
package app.codec

interface Codec {
    fun encode(input: ByteArray): ByteArray
    fun decode(input: ByteArray): ByteArray
}

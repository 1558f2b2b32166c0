package com.alsabex.instrumentation

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * A file of byte records, oldest first: each is stored as its length then its bytes. Writes
 * replace the whole file through a temporary copy, so a failed write leaves the old contents.
 */
class QueueFile private constructor(private val file: File) {
    private val elements: MutableList<ByteArray> = read()

    val elementCount: Int
        @Synchronized get() = elements.size

    @Synchronized
    @Throws(IOException::class)
    fun add(data: ByteArray) {
        elements.add(data)
        try {
            write()
        } catch (e: IOException) {
            elements.removeAt(elements.size - 1)
            throw e
        }
    }

    /** The oldest records, at most max of them. */
    @Synchronized
    fun peek(max: Int): List<ByteArray> = elements.take(max)

    /** Drops the n oldest records. */
    @Synchronized
    @Throws(IOException::class)
    fun remove(n: Int) {
        require(n in 0..elements.size) { "Cannot remove $n of ${elements.size} records" }
        val removed = elements.subList(0, n).toList()
        elements.subList(0, n).clear()
        try {
            write()
        } catch (e: IOException) {
            elements.addAll(0, removed)
            throw e
        }
    }

    private fun read(): MutableList<ByteArray> {
        val records = mutableListOf<ByteArray>()
        if (!file.exists()) return records
        DataInputStream(FileInputStream(file).buffered()).use { input ->
            while (true) {
                val length = try {
                    input.readInt()
                } catch (e: EOFException) {
                    break
                }
                val record = ByteArray(length)
                input.readFully(record)
                records.add(record)
            }
        }
        return records
    }

    private fun write() {
        val temp = File(file.path + ".tmp")
        DataOutputStream(FileOutputStream(temp).buffered()).use { output ->
            for (record in elements) {
                output.writeInt(record.size)
                output.write(record)
            }
        }
        if (!temp.renameTo(file)) throw IOException("Cannot replace $file")
    }

    class Builder(private val file: File) {
        @Throws(IOException::class)
        fun build(): QueueFile = QueueFile(file)
    }
}

package version

import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import versioning.BaseVersion

/**
 * numbers is copied, so later writes to the caller's array do not reach this version.
 */
class Version(vararg numbers: Int) : BaseVersion(numbers.copyOf()) {
    companion object {
        @JvmField
        val CURRENT: Version = Version(1, 0, 7)

        init {
            // an empty version is built once with the class
            Version()
        }
    }

    object VersionReader {
        // reads a count followed by that many version numbers
        @JvmStatic
        @Throws(IOException::class)
        fun read(stream: InputStream): Version {
            val dataStream = DataInputStream(stream)
            // A count of zero or less gives an empty version because 1..count is then empty. A
            // stream that ends early makes readInt throw EOFException.
            return Version(*(1..dataStream.readInt()).map { dataStream.readInt() }.toIntArray())
        }
    }
}

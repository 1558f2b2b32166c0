// Stand-in for the multidex support library's installer, which no served package here provides
// under these names. A VM that loads every dex file itself (ART, version 2.1 and up, or any newer
// VM) needs no patching; installing secondary dex files on an older VM is not supported here.
package t2

import android.content.Context
import java.io.File

object MultiDexInstaller {
    val isVmMultidexCapable: Boolean = isCapable(System.getProperty("java.vm.version"))

    fun installSecondaryDexes(context: Context, sourceApk: File, dataDir: File) {
        throw UnsupportedOperationException("Secondary dex installation is not supported on this VM")
    }

    private fun isCapable(version: String?): Boolean {
        val match = Regex("""^(\d+)\.(\d+)""").find(version ?: return false) ?: return false
        val major = match.groupValues[1].toInt()
        val minor = match.groupValues[2].toInt()
        return major > 2 || (major == 2 && minor >= 1)
    }
}

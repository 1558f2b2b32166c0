package hg

import android.os.Bundle

/** The string argument under [key], or null when it is absent. */
fun Bundle.getArguments(key: String): String? = getString(key)

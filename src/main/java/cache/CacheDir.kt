/*
 * Wraps a directory and creates it, along with any missing parents, when the object is built.
 */
package cache

import logging.AppLogger
import java.io.File

class CacheDir(val dir: File) {
  init {
    // mkdirs returns true only when it created something, so nothing is logged when the directory
    // already exists.
    if (dir.mkdirs()) {
      AppLogger.d("initializing cache dir: ${dir.path}")
    }
  }
}

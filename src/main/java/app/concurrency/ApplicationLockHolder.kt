/*
 * Pairs an Application with its own reentrant read-write lock, created once per holder.
 */
package app.concurrency

import android.app.Application
import java.util.concurrent.locks.ReentrantReadWriteLock

class ApplicationLockHolder(val application: Application) {

  val readWriteLock = ReentrantReadWriteLock()
}

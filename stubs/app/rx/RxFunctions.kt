// Library names under other spellings: RxJava 2's I/O scheduler (Schedulers.io()).
package app.rx

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object RxFunctions {
    val ioScheduler: Scheduler
        get() = Schedulers.io()
}

// Library names under other spellings: RxJava 2's I/O scheduler (Schedulers.io()).
package rx

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object RxFunctions {
    val backgroundScheduler: Scheduler
        get() = Schedulers.io()
}

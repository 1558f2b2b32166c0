// Library names under other spellings: RxJava 2's I/O scheduler (Schedulers.io()).
package reactiveschedulers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object RxFunctions {
    val io: Scheduler
        get() = Schedulers.io()
}

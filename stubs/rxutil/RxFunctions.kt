// Library names under other spellings: RxJava 2's I/O scheduler (Schedulers.io()).
package rxutil

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object RxFunctions {
    val background: Scheduler
        get() = Schedulers.io()
}

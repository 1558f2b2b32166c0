// Library names under other spellings: RxJava 2's I/O scheduler (Schedulers.io()).
package mp

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object RxFunctions {
    val IO: Scheduler
        get() = Schedulers.io()
}

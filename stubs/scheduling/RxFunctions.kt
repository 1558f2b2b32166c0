// Library names under other spellings: RxJava 2's I/O scheduler (Schedulers.io()), and one background thread for
// DiffListTransformer's diffs, so that lists handed to it one after another reach the adapter in that order.
package scheduling

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object RxFunctions {
    val io: Scheduler
        get() = Schedulers.io()
    val backgroundScheduler: Scheduler
        get() = Schedulers.single()
}

package functional

import io.reactivex.functions.Function3

/** An Rx Function3 whose implementations name their method combine. */
interface Combiner3<T1, T2, T3, R> : Function3<T1, T2, T3, R> {
    fun combine(arg0: T1, arg1: T2, arg2: T3): R

    override fun apply(t1: T1, t2: T2, t3: T3): R = combine(t1, t2, t3)
}

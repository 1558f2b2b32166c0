/*
 * Lets one stored target object serve as an RxJava Predicate, an RxJava BiFunction, a
 * CriticalSection, or a bh.t_2.a_2 over a SQLiteDatabase. The object is built once and handed to
 * whichever of these callers needs it. Only the method matching the target's real type can be
 * called without a ClassCastException.
 */
package com.alsabex.selfcare.core.repository

import android.database.sqlite.SQLiteDatabase
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Predicate

// Exposes the wrapped target through several callback interfaces; each method expects its own target type.
class FunctionAdapter(val target: Any) :
    Predicate<Any>,
    BiFunction<List<*>, Any, List<*>>,
    CriticalSection<Any?>,
    bh.t_2.a_2<SQLiteDatabase, Any?> {

    override fun test(item: Any): Boolean {
        return (target as (Any) -> Boolean)(item)
    }

    override fun apply(list: List<*>, item: Any): List<*> {
        return (target as (List<*>, Any) -> List<*>)(list, item)
    }

    /**
     * Runs only for its side effect on target's i field and always returns null.
     */
    override fun execute(): Any? {
        (target as ah.l_2).i.resetClientMetrics()
        return null
    }

    override fun apply(db: SQLiteDatabase): Any? {
        val store = target as bh.t_2
        // Both statements run on the given db in this order: dropped-event rows are cleared first,
        // then the upload time is stamped.
        db.compileStatement("DELETE FROM log_event_dropped").execute()
        val str2 = "UPDATE global_log_event_state SET last_metrics_upload_ms="
        val time = store.b.time
        // The time is joined directly into the SQL text, so a value of 5000 runs "UPDATE
        // global_log_event_state SET last_metrics_upload_ms=5000".
        db.compileStatement(str2 + time).execute()
        return null
    }
}

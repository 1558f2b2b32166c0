// Stand-in for the datatransport runtime's SQLite event store under the name the app gives it
// (mapping.Transform): Function is what it runs on a query's cursor; app.support.RowCountFilter is
// one. The library keeps that interface private to its package.
package mapping

class Transform {
    fun interface Function {
        fun apply(cursor: Any?): Boolean
    }
}

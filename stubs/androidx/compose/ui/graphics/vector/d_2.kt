// Stand-in for grpc-core's timeout insight builder, under the obfuscated name the app gives it
// (androidx.compose.ui.graphics.vector.d_2): a appends one insight. The no-op client stream in
// into app.support.NoOpHandler writes "noop" to it; grpc never receives that stream from the app.
package androidx.compose.ui.graphics.vector

class d_2 {
    private val insights = ArrayList<String>()

    fun a(insight: Any?): d_2 {
        insights.add(insight.toString())
        return this
    }

    override fun toString(): String = insights.toString()
}

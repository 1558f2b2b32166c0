package math.fit

class FloatVector {
    var size: Int
    val values: Array<out Any?>

    // Mode 1 allocates untyped storage of the given capacity; any other mode a zero-filled vector.
    constructor(n: Int, mode: Int) {
        if (mode == 1) {
            if (n <= 0) throw IllegalArgumentException("The max pool size must be > 0")
            size = 0
            values = arrayOfNulls<Any>(n)
        } else {
            size = n
            // A boxed Float array, which dotProduct casts back to Array<Float>.
            values = Array(size) { 0.0f }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun dotProduct(other: FloatVector): Float {
        // Iterates over this.size only, so other must be at least as long; a size of 0 gives 0.
        return (0 until this.size).fold(0.0f) { acc, i ->
            acc + (values as Array<Float>)[i] * (other.values as Array<Float>)[i]
        }
    }
}

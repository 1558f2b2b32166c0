// Stand-in for the holder that a Firebase deferred handler fills (library internal, not public API).
package state

/** value is the instance provided once it is available; null until then. */
class ValueHolder {
    @Volatile
    var value: Any? = null
}

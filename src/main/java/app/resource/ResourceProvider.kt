package app.resource

/**
 * Provides a [ScopedResource].
 */
public interface ResourceProvider {
    /**
     * Callers close the returned resource, for example with use.
     */
    public fun acquire(): ScopedResource
}

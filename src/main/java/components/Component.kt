package components

/**
 * A handler for the app's components that the instrumentation module hands out (as
 * handlers.ComponentHandler); NoOpHandler is the one the app binds.
 */
interface Component

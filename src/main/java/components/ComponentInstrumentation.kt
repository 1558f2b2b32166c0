package components

/** Instrumentation of server-driven components; nothing reports through it yet. */
interface ComponentInstrumentation

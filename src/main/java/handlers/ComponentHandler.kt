package handlers

/** The name the instrumentation module binds NoOpHandler under: its components.Component type. */
typealias ComponentHandler = components.Component

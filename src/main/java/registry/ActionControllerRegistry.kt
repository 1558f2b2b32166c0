package registry

/** The host screen's registry of action handlers, under the name its delegate gives it. */
typealias ActionControllerRegistry = actionregistry.ActionHandlerRegistry

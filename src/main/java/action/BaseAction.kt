package action

/** Common base of the payload models of server actions. */
open class BaseAction

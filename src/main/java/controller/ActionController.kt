package controller

/** The host screen's action handler, under the name the registry's delegate gives it. */
typealias ActionController = actions.ActionHandler

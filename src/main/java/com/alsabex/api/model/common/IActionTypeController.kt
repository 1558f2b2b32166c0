package com.alsabex.api.model.common

/** The host screen's action handler, under the name the shop's banner listener gives it. */
typealias IActionTypeController = actions.ActionHandler

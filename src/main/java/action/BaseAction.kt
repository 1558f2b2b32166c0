package action

import com.alsabex.api.model.common.ActionStatusHolder

/** Common base of the payload models of server actions: what follows the action's success and failure. */
open class BaseAction : ActionStatusHolder()

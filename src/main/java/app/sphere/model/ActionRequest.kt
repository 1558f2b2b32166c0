package app.sphere.model

import hm.b_2

/**
 * Both fields have defaults, so ActionRequest() means operation "reset" on resource "user.pin".
 */
data class ActionRequest(@b_2("operation") val operation: String = "reset",
                         @b_2("resource") val resource: String = "user.pin")

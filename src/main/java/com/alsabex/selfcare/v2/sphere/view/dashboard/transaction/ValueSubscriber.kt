/*
 * Subclasses ActionViewModel around a SphereService, but its performAction override has an empty
 * body.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.transaction

import app.sphere.service.SphereService
import app.viewmodel2.ActionViewModel

class ValueSubscriber(val source: SphereService) : ActionViewModel() {
    override fun performAction(value: Any?) {

    }
}

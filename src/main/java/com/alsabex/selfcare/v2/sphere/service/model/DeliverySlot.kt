package com.alsabex.selfcare.v2.sphere.service.model

/** A delivery slot of an order; the model stands in app.ordering. */
typealias DeliverySlot = app.ordering.DeliverySlot2

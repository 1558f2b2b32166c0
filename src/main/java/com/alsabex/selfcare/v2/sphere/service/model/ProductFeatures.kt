package com.alsabex.selfcare.v2.sphere.service.model

/** The wallet's product features, under the name the home view model uses. */
typealias ProductFeatures = app.sphere.model.ProductFeatures

package com.alsabex.selfcare.core.repository

/** The same call-site adapter as CallbackAdapter, under the name the shop tabs use. */
typealias CallbackAdapter2 = CallbackAdapter

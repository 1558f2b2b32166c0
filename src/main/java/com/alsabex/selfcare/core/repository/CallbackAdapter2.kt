package com.alsabex.selfcare.core.repository

/** The call-site adapter of the quilt repository, under the package the shop tabs name it in. */
typealias CallbackAdapter2 = com.alsabex.quilt.repo.CallbackAdapter2

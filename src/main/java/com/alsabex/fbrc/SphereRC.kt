/*
 * Exposes the sphere tab switch, marked checkUser, and the payload under the sphere_zpk key as
 * zpk.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.SphereZpkPayload

interface SphereRC {
    @get:Config(key = "sphere_tab_enabled", checkUser = true)
    val isSphereTabEnabled: Boolean

    @get:Config(key = "sphere_zpk")
    val zpk: SphereZpkPayload
}

package com.alsabex.selfcare.core.controller.network

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority

/**
 * One location fix for the network diagnosis: checks the device's location settings, then takes
 * the first update from the fused provider and stops. A settings failure goes to ResultHandler,
 * which offers the resolution and removes the updates. The caller holds the location permission.
 */
class AsyncLocationManager(val context: Context) {
    val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    var locationCallback: LocationCallback? = null

    @SuppressLint("MissingPermission")
    fun requestLocation(callback: LocationResultCallback) {
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L).setMaxUpdates(1).build()
        val updates = object : LocationCallback() {
            override fun onLocationResult(result: com.google.android.gms.location.LocationResult) {
                fusedLocationClient.removeLocationUpdates(this)
                callback.onLocationResult(if (result.locations.isEmpty()) null else LocationResult(result.locations))
            }
        }
        locationCallback = updates
        LocationServices.getSettingsClient(context)
            .checkLocationSettings(LocationSettingsRequest.Builder().addLocationRequest(request).build())
            .addOnSuccessListener { fusedLocationClient.requestLocationUpdates(request, updates, Looper.getMainLooper()) }
            .addOnFailureListener(ResultHandler(this))
    }

    /** The fixes of one update; never empty. */
    class LocationResult(val locations: List<Location>) {
        val location: Location get() = locations.last()
        val accuracy: Float? get() = location.takeIf { it.hasAccuracy() }?.accuracy
        private val mostAccurate: Location get() = locations.minByOrNull { if (it.hasAccuracy()) it.accuracy else Float.MAX_VALUE }!!
        val mostAccurateLocation: Coordinates get() = Coordinates(mostAccurate.latitude, mostAccurate.longitude)
        val mostAccurateAccuracy: Float? get() = mostAccurate.takeIf { it.hasAccuracy() }?.accuracy
    }

    class Coordinates(val lat: Double, val lng: Double)

    interface LocationResultCallback {
        fun onLocationResult(locationResult: LocationResult?)
    }
}

package app.network3

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

/** What the diagnostics and speed test screens report about the device and its connection. */
object DeviceUtils {

    private fun capabilities(context: Context?): NetworkCapabilities? {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return null
        return manager.getNetworkCapabilities(manager.activeNetwork)
    }

    @JvmStatic
    fun isConnected(context: Context?): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    @JvmStatic
    fun isWifiConnected(context: Context?): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    /** True unless the active network is a cellular one. */
    @JvmStatic
    fun isNotOnMobileData(context: Context?): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) != true

    /** "WiFi" or "Mobile Data", as the diagnostics label the connection. */
    @JvmStatic
    fun getNetworkType(context: Context?): String = if (isWifiConnected(context)) "WiFi" else "Mobile Data"

    /** The name of the mobile operator the device is registered on. */
    @JvmStatic
    fun getNetworkName(context: Context?): String? =
        (context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName
}

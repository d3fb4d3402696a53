/*
 * Singleton that answers whether the device has a Wi-Fi, cellular or Ethernet network. Once
 * subscribeOnNetworkChanges() has run, it posts InternetStateChanged through BusProvider each time
 * that answer flips. Every check asks ConnectivityManager afresh; the only state kept is the last
 * answer posted.
 */
package com.fennotra.news.mixin

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.fennotra.news.AppController
import com.fennotra.news.model.InternetStateChanged

/**
 * Whether the device is online, and an InternetStateChanged event on the bus whenever that
 * changes.
 */
object NetworkHelper {

    /**
     * Null until subscribeOnNetworkChanges() runs. It is seeded there with the current answer, so
     * a first callback reporting the known state posts nothing.
     */
    private var lastState: Boolean? = null

    private val connectivityManager: ConnectivityManager
        get() = AppController.get().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * The JVM name differs so this getter does not clash with the isOnline() function of the same
     * signature.
     */
    val isOnline: Boolean
        @JvmName("isOnlineNow") get() = isOnline()

    fun isOnline(): Boolean {
        val manager = connectivityManager
        // No active network, or no capabilities for it, counts as offline; so does a network whose
        // only transports are other kinds.
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    fun subscribeOnNetworkChanges() {
        lastState = isOnline()
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = onChanged()
            override fun onLost(network: Network) = onChanged()
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) = onChanged()
        })
    }

    /**
     * Runs on every availability, loss or capability change of the default network. It re-reads
     * the state and posts only when it differs from lastState, so repeated capability updates send
     * nothing.
     */
    private fun onChanged() {
        val state = isOnline()
        if (state != lastState) {
            lastState = state
            BusProvider.post(InternetStateChanged(state))
        }
    }
}

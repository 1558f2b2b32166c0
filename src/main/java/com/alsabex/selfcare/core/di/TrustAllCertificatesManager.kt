/*
 * X509TrustManager that forwards client checks, server checks and issuer queries to the platform's
 * default trust manager, built lazily on first use.
 */
package com.alsabex.selfcare.core.di

import java.security.KeyStore
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TrustAllCertificatesManager : X509TrustManager {
    // Certificate checks are handed to the platform's default trust manager
    private val platformTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the system's default trusted CA store.
        factory.init(null as KeyStore?)
        // first() throws if no X509TrustManager is returned; lazy then caches nothing and retries
        // on next access.
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(certs: Array<out X509Certificate>, authType: String) {
        platformTrustManager.checkClientTrusted(certs, authType)
    }

    override fun checkServerTrusted(certs: Array<out X509Certificate>, authType: String) {
        platformTrustManager.checkServerTrusted(certs, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return platformTrustManager.acceptedIssuers
    }

}

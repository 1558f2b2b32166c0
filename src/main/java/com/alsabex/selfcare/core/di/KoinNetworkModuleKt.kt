/*
 * Builds the Koin dependency graph for the app's HTTP layer: certificate pins, the platform trust
 * manager, a User-Agent string, interceptors, authenticators, three OkHttpClient singletons and a
 * disk cache. The "default" client assembles the shared interceptor chain and adds the pinner only
 * for the production base URL. "api_client" and "redirect_client" copy it and append auth headers,
 * logging and their own authenticator. Factories build a new instance on each get, while singles
 * are built once on first resolution. Resolving a client needs AppConfig, CredentialsPreferences
 * and an application implementing both LogoutHandler and SessionCallbacks.
 */
package com.alsabex.selfcare.core.di

import android.os.Build

import app.network2.AuthHeaderInterceptor
import app.network2.ForbiddenResponseInterceptor
import app.network2.TokenRefreshAuthenticator
import logout.LogoutHandler
import app.auth.RedirectAuthenticator
import app.config.AppConfig
import app.interceptor.HeaderInterceptor
import app.network.RequestInterceptor
import network.BaseUrlInterceptor
import network.TokenRefreshInterceptor
import network.UserServiceHeaderInterceptor
import fallback.FallbackHandler as SessionCallbacks
import app.userprefs.CredentialsPreferences

import com.alsabex.fbrc.AbTestRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.modules.login.api.service.AbTestHeaderInterceptor
import com.alsabex.modules.login.api.service.LoginApi
import com.alsabex.modules.login.api.service.MockUserInterceptor
import com.alsabex.modules.login.api.service.VersionLocaleInterceptor
import com.alsabex.selfcare.util.rollingfilelogger.networklogger.HttpLogInterceptor
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.ChuckerFlags

import java.lang.reflect.Proxy
import java.security.KeyStore
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val networkModule = module {

    // A wildcard entry matches exactly one subdomain label, so the bare hosts need their own
    // entries. A handshake passes when any certificate in the chain matches any pin listed for its
    // host.
    factory<CertificatePinner> {
        CertificatePinner.Builder()
            .add(
                "*.provider-one.example",
                "sha256/aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4=",
                "sha256/K87oWBWM9UZfyddvDfoxL+8lpNyoUB2ptGtn0fv6G2Q=",
            )
            .add(
                "*.provider-two.example",
                "sha256/aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4=",
                "sha256/amMeV6gb9QNx0Zf7FtJ19Wa/t2B7KpCF/1n2Js3UuSU=",
               "sha256/K87oWBWM9UZfyddvDfoxL+8lpNyoUB2ptGtn0fv6G2Q=",
            )
            .add(
                "provider-one.example",
                "sha256/aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4=",
            )
            .add(
                "provider-two.example",
                "sha256/aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4=",
            ).build()
    }

    // Also bound as TrustManager, so a lookup by either type resolves here.
    factory<X509TrustManager> { platformTrustManager() }.bind<TrustManager>()

    // Built once per container, so a later change of the default locale is not reflected. On
    // release "14" with locale en_US it yields "selfcare/7.11.0-AU Android/14 <model>/en_US".
    single(named("User-Agent")) {
        "selfcare/7.11.0-AU Android/" + Build.VERSION.RELEASE + " " + Build.MODEL +
                "/" + Locale.getDefault()
    }

    factory<AuthHeaderInterceptor> {
        // The first argument is the named User-Agent string; the second is resolved by type.
        AuthHeaderInterceptor(get(named("User-Agent")),get())
    }

    factory<VersionLocaleInterceptor> { VersionLocaleInterceptor(get()) }

    factory<HeaderInterceptor> { HeaderInterceptor(get()) }

    factory<AbTestHeaderInterceptor> {
        AbTestHeaderInterceptor(FirebaseHelper.create(AbTestRC::class.java))
    }

    factory<BaseUrlInterceptor> {
            BaseUrlInterceptor(get())
    }

    factory<MockUserInterceptor> {
        MockUserInterceptor(get<CredentialsPreferences>())
    }

    factory<HttpLogInterceptor> {
        HttpLogInterceptor()
    }

    factory<ForbiddenResponseInterceptor> {
        // Both casts throw ClassCastException unless the application implements LogoutHandler and
        // SessionCallbacks.
        ForbiddenResponseInterceptor(androidApplication() as LogoutHandler,get(),androidApplication() as SessionCallbacks)
    }

    // At Level.NONE this interceptor writes nothing.
    factory<HttpLoggingInterceptor> {
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
    }

    single<RequestInterceptor> {
        val factory = FeatureFlagsFactory
        // category is null when ChuckerFlags lacks @Category, and require then throws
        // IllegalArgumentException on first resolution. The interface check matters because
        // Proxy.newProxyInstance accepts only interfaces.
        val category = ChuckerFlags::class.java.getAnnotation(Category::class.java)
        require(ChuckerFlags::class.java.isInterface && category != null) {
            "Class ${ChuckerFlags::class.java} is not an interface or lacks @Category annotation"
        }
        // Feature flags are backed by a dynamic proxy over the category's data store
        val chuckerFlags = Proxy.newProxyInstance(
            factory.context.classLoader,
            arrayOf(ChuckerFlags::class.java),
            FeatureFlagsInvocationHandler(FeatureFlagDataStore(factory.context, category), "ChuckerFlags")
        ) as ChuckerFlags
        // The notification flag is read, but the interceptor only takes the context
        androidContext()
        chuckerFlags.chuckerNotifsEnabled()
        RequestInterceptor(
            context = this.androidContext()
        )
    }

    factory<UserServiceHeaderInterceptor> {
        UserServiceHeaderInterceptor()
    }

    factory<TokenRefreshInterceptor> {
        TokenRefreshInterceptor()
    }

    // lazy defers the LoginApi lookup until its value is first read, so building this
    // authenticator does not resolve LoginApi.
    single<TokenRefreshAuthenticator> {
        TokenRefreshAuthenticator(
            androidApplication() as SessionCallbacks,
            get(),
            lazy { get<LoginApi>() },
            get()
        )
    }


    single<RedirectAuthenticator> {
        RedirectAuthenticator()
    }


    single<OkHttpClient>(named("default")) {
        val baseUrlProvider: AppConfig = get()
        // Application interceptors run in the order added on the request and in reverse on the
        // response. HttpLogInterceptor is added last, so it sees the request after the header
        // interceptors and MockUserInterceptor have run. The client waits 5 s to connect and 45 s
        // per read.
        val okHttpClientBuilder = OkHttpClient.Builder()
            .readTimeout(45, TimeUnit.SECONDS)
            .connectTimeout(5, TimeUnit.SECONDS)
            .addInterceptor(get<VersionLocaleInterceptor>())
            .addInterceptor(get<AbTestHeaderInterceptor>())
            .addInterceptor(get<HeaderInterceptor>())
            .addInterceptor(get<ForbiddenResponseInterceptor>())

        okHttpClientBuilder.addInterceptor(get<MockUserInterceptor>())

        // Certificate pinning only applies when talking to the production host
        if (baseUrlProvider.baseUrl!!.equals(baseUrlProvider.prodUri, true)) {
            // The comparison ignores case. A null baseUrl makes the !! throw NullPointerException
            // before any pin is set.
            val certificate = get<CertificatePinner>()
            okHttpClientBuilder.certificatePinner(certificate)
        }

        okHttpClientBuilder.addInterceptor(get<HttpLogInterceptor>())

        okHttpClientBuilder.build()
    }



    single<OkHttpClient>(named("api_client")) {

        // newBuilder keeps the default client's interceptors and shares its connection pool, so
        // these interceptors run after HttpLogInterceptor. OkHttp asks the authenticator for a new
        // request when a response is 401.
        get<OkHttpClient>(named("default")).newBuilder()
            .addInterceptor(get<AuthHeaderInterceptor>()).addInterceptor(get<HttpLoggingInterceptor>())
                    .authenticator(get<TokenRefreshAuthenticator>())
            .addInterceptor(get<TokenRefreshInterceptor>())
            .build()
    }

    single<OkHttpClient>(named("redirect_client")) {
        // This builder matches api_client but has no TokenRefreshInterceptor, and 401 responses go
        // to RedirectAuthenticator instead.
        get<OkHttpClient>(named("default")).newBuilder()
            .addInterceptor(get<AuthHeaderInterceptor>())
                .addInterceptor(get<HttpLoggingInterceptor>())
                    .authenticator(get<RedirectAuthenticator>())
                    .build()
    }

    single<Cache> {
        val cacheDirectory = androidContext().cacheDir
        // The size limit is 10 * 1024 * 1024 = 10,485,760 bytes in the app's cache directory, and
        // OkHttp evicts entries once it is exceeded.
        Cache(cacheDirectory, 10L * 1024L * 1024L)
    }

}

private fun platformTrustManager(): X509TrustManager {
    val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    // A null KeyStore makes the factory use the system's default trusted certificate authorities.
    trustManagerFactory.init(null as KeyStore?)
    // first() throws NoSuchElementException if the platform returns no X509TrustManager.
    return trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
}

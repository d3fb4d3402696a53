/*
 * Starts an Okta OAuth2 login: auth sends the client id, state, nonce, an optional one-time code
 * and the callback URL through a Retrofit service built over a shared OkHttp client. Every
 * response passes through an interceptor that copies the session auth cookie into the cache
 * manager, so the session is captured as a side effect of any call here.
 */
package com.fennotra.news.api

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.Vars
import com.fennotra.news.mixin.getRandomString
import com.fennotra.news.model.LoginResponse
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

object OktaProvider {

    private const val internalLoginCallback = "authentication/oauth2/v2/callback"

    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        encodeDefaults = false
        isLenient = true
        explicitNulls = false
    }
    /**
     * Lazy so the client is built on first use, after responseInterceptor (declared below) is set;
     * read eagerly here it would still be null during object initialisation.
     */
    private val apiClient by lazy {
        val logging = HttpLoggingInterceptor().apply {
            // NONE keeps login requests and responses out of the log; the cookie headers stay
            // masked if the level is raised.
            level = HttpLoggingInterceptor.Level.NONE
            redactHeader("Cookie")
            redactHeader("Set-Cookie")
        }

        OkHttpClient.Builder()
            .addInterceptor(logging)
            .addInterceptor(responseInterceptor)
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    // Keeps the session auth cookie from responses in the cache
    private val responseInterceptor = Interceptor { chain ->
        val originalResponse = chain.proceed(chain.request())
        // OkHttp matches the header name case-insensitively and returns only the last Set-Cookie
        // value, so a session cookie in an earlier header is not seen.
        val cookieHeader = originalResponse.headers["set-cookie"]

        if (cookieHeader != null) {
            val sessionIndex = cookieHeader.indexOf(Vars.COOKIE_NAME_SESSION_AUTH + "=")
            if (sessionIndex >= 0) {
                // For "NAME=abc; Path=/" the stored value is "NAME=abc", the name included; with
                // no ';' the rest of the header is kept.
                val endIndex = cookieHeader.indexOf(';', sessionIndex)
                val sessionValue = if (endIndex >= 0) {
                    cookieHeader.substring(sessionIndex, endIndex)
                } else {
                    cookieHeader.substring(sessionIndex)
                }
                Interactors.cacheManager.cookieSession = sessionValue
            }
        }
        originalResponse

    }

    /**
     * Each read builds a new Retrofit instance and service over the same client; OKTA_DOMAIN must
     * be set or the !! throws.
     */
    val oktaApi: OktaApiService
        get() {
            val retrofit =
                Retrofit.Builder()
                    .client(apiClient)
                    .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
                    .baseUrl(Vars.OKTA_DOMAIN!!)
                    .build()
            return retrofit.create(OktaApiService::class.java)
        }


    /**
     * state defaults to a fresh random string and the nonce is always new; both go out as
     * parameters and again as okta-oauth-state and okta-oauth-nonce cookies. The redirect URI is
     * OKTA_URL followed by the callback path, URL-encoded as UTF-8.
     */
    suspend fun auth(token: String? = null, state: String? = getRandomString()): LoginResponse {
        val nonce = getRandomString()
        return oktaApi.auth(
            clientId = Vars.OKTA_ID!!,
            state = state,
            nonce = nonce,
            gaCookies = "okta-oauth-state=$state; okta-oauth-nonce=$nonce",
            otp = token,
            redirectUri = URLEncoder.encode("${Vars.OKTA_URL}$internalLoginCallback", "utf-8"),
        )

    }
}

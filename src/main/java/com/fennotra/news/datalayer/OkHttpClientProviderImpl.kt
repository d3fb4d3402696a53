/*
 * Builds two lazily created OkHttp clients that share one request interceptor and one response
 * interceptor and differ only in their timeouts. Each call first passes requestInterceptor, which
 * sets headers and the bearer token from cacheManager, logs the request, and answers with a
 * synthetic 503 when the device reports no usable network. It then passes responseInterceptor,
 * which turns connection failures into synthetic 503 responses, logs the body, reports 401s and
 * stores the session cookie back into cacheManager. Callers therefore get a response, never an
 * exception, for the network failures handled here.
 */
package com.fennotra.news.datalayer

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.AppController
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.Vars
import com.fennotra.news.mixin.datadogLogger
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer

/**
 * cacheManager supplies the token, language and user details for every request and receives the
 * session cookie taken from responses.
 */
class OkHttpClientProviderImpl(val cacheManager: CacheManager): OkHttpClientProvider {

    /**
     * Second in the chain, so requestInterceptor's proceed lands here; the catches go from most to
     * least specific because ConnectException and SocketTimeoutException are both IOExceptions,
     * and each failure becomes a 503 response.
     */
    private val responseInterceptor = Interceptor responseInterceptor@{ chain ->

        val request = chain.request()

        val response = try {
            chain.proceed(request)
        } catch (e: ConnectException) {
            AppController.get().logEvent("network_error", mapOf("reason" to "connect_failed", "message" to (e.message ?: ""), "url" to request.url.toString()))
            return@responseInterceptor buildErrorResponse(request, 503, "Failed to connect")
        } catch (e: SocketTimeoutException) {
            AppController.get().logEvent("network_error", mapOf("reason" to "timeout", "message" to (e.message ?: ""), "url" to request.url.toString()))
            return@responseInterceptor buildErrorResponse(request, 503, "Timeout")
        } catch (e: IOException) {
            AppController.get().logEvent("network_error", mapOf("reason" to "io_error", "message" to (e.message ?: ""), "url" to request.url.toString()))
            return@responseInterceptor buildErrorResponse(request, 503, "Network error")
        }

        // Runs before the 401 check so failed responses are logged too; the body is buffered, not
        // consumed.
        logResponse(response)

        // Login and authentication URLs are excluded so a rejected sign-in returns its 401 to the
        // caller without triggering the app-wide unauthorized handling.
        if (response.code == 401 && notALogin(request)) {
            AppController.get().onUnauthorized()
        }

        // Keep the session auth cookie from the response
        response.headers["Set-Cookie"]?.let {
            // Only the last Set-Cookie header is seen, since OkHttp's header lookup returns the
            // last value; the cookie is cut from its name to the next semicolon, so with name
            // NAME, "NAME=abc; Path=/" stores "NAME=abc", and with no semicolon the whole rest is
            // stored.
            val startIndex = it.indexOf("${Vars.COOKIE_NAME_SESSION_AUTH}=")
            if (startIndex >= 0) {
                val endIndex = it.indexOf(';', startIndex)
                cacheManager.cookieSession = if (endIndex >= 0) it.substring(startIndex, endIndex) else it.substring(startIndex)
            }
        }

        response
    }

    /**
     * Lazy so the builder runs on first use, after requestInterceptor, declared further down, has
     * been initialized; an eager initializer would read it before its own initializer ran.
     */
    override val okHttpClient: OkHttpClient by lazy {
        val logging = HttpLoggingInterceptor()
        // NONE keeps login requests and responses out of the log, as the request and response
        // events already do; credentials and session cookies stay masked if the level is raised.
        logging.level = HttpLoggingInterceptor.Level.NONE
        logging.redactHeader("Authorization")
        logging.redactHeader("Set-Cookie")

        // Order matters: requestInterceptor wraps responseInterceptor, which wraps logging, so
        // headers are set before the response handling and logging see the request.
        OkHttpClient.Builder()
                .addInterceptor(requestInterceptor)
                .addInterceptor(responseInterceptor)
                .addInterceptor(logging)
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
    }

    /**
     * Uses the same interceptor instances as okHttpClient, so headers, logging and cookie handling
     * match; only the five-minute timeouts differ.
     */
    override val activityLabFeedbackOkHttpApiClient: OkHttpClient by lazy {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE
        logging.redactHeader("Authorization")
        logging.redactHeader("Set-Cookie")

        OkHttpClient.Builder()
                .addInterceptor(requestInterceptor)
                .addInterceptor(responseInterceptor)
                .addInterceptor(logging)
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .build()
    }

    /**
     * source.request(Long.MAX_VALUE) pulls the whole body into the source's buffer, and reading
     * from a clone leaves that buffer intact so the caller can still read the body; a
     * contentLength of -1 (unknown) is still read, only an explicit 0 gives an empty string.
     */
    private fun logResponse(response: Response) {
        response.body!!.let {
            val source = it.source()
            source.request(java.lang.Long.MAX_VALUE)
            val buffer = source.buffer
            // Falls back to UTF-8 when there is no content type or it names no charset.
            val charset = it.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
            var bodyString =  if (it.contentLength() != 0L) buffer.clone().readString(charset) else ""
            // Login bodies become "[omitted]" and HTML error pages are shortened to "DOCTYPE HTML"
            // before logging.
            bodyString = if (!notALogin(response.request)) "[omitted]" else if(bodyString.startsWith("<!DOCTYPE HTML PUBLIC")) "DOCTYPE HTML" else bodyString
            AppController.get().logEvent(if(response.isSuccessful) "response" else "response_error", mapOf("code" to response.code.toString(), "body" to bodyString, "url" to response.request.url.toString()))
        }

        // Each response also goes to datadogLogger with the cached user's identity, organization
        // and group; the group fields print null when the user has no group.
        datadogLogger?.addTag("okhttp response")
        datadogLogger?.d("""
            HTTP Response:
            Response Code: ${response.code},
            User Id: ${cacheManager.user.id},
            User Email: ${cacheManager.user.email},
            User Name: ${cacheManager.user.firstName} ${cacheManager.user.lastName},
            Organization Id: ${cacheManager.user.organization.id},
            Organization Name: ${cacheManager.user.organization.name},
            Group Id: ${cacheManager.user.group?.id},
            Group Name: ${cacheManager.user.group?.name}
        """.trimIndent())
    }

    /**
     * First in the chain; header() replaces any value the caller set, so these headers always win,
     * and Content-Type is set to JSON on every request, bodiless ones included.
     */
    private val requestInterceptor = Interceptor requestInterceptor@{chain ->
        val originalRequest = chain.request()

        val reqBuilder = originalRequest.newBuilder()
            .header("User-Agent", userAgent)
            .header("Accept-Charset", "UTF-8")
            .header("X-Requested-With", "XMLHttpRequest")
            .header("Accept", "application/json; charset=utf-8")
            .header("Content-Type", "application/json; charset=utf-8")
            .header("Accept-Language", cacheManager.user.language)

        // An empty token sends no Authorization header at all.
        if (cacheManager.userToken.isNotEmpty())
            reqBuilder.header("Authorization", "Bearer ${cacheManager.userToken}")

        val request = reqBuilder
            .method(originalRequest.method, originalRequest.body)
            .build()

        // Login and authentication bodies are logged as "[omitted]", a request without a body logs
        // "null", and only whether a token exists is logged, not the token itself.
        val loggedBody = if (notALogin(request)) (request.body?.getString() ?: "null") else "[omitted]"
        AppController.get().logEvent("request_sent", mapOf("Bearer" to cacheManager.userToken.isNotBlank(), "body" to loggedBody, "url" to request.url))

        datadogLogger?.addTag("okhttp request")
        datadogLogger?.d("""
                        HTTP Request:
                        ${request.method} ${request.url},
                        User Id: ${cacheManager.user.id},
                        User Email: ${cacheManager.user.email},
                        User Name: ${cacheManager.user.firstName} ${cacheManager.user.lastName},
                        Organization Id: ${cacheManager.user.organization.id},
                        Organization Name: ${cacheManager.user.organization.name},
                        Group Id: ${cacheManager.user.group?.id},
                        Group Name: ${cacheManager.user.group?.name}
                    """.trimIndent())

        // Checked after logging so offline attempts still appear in the request log; the call is
        // then answered locally with a 503 and never reaches responseInterceptor or the network.
        if (!isNetworkAvailable()) {
            datadogLogger?.addTag("network_error")
            datadogLogger?.e("No internet connection")
            
            AppController.get().logEvent("network_error", mapOf("reason" to "offline", "url" to request.url.toString()))
            
            FirebaseAnalytics.getInstance(AppController.get()).logEvent("network_error", Bundle().apply {
                putString("reason", "offline")
                putString("url", request.url.toString())
            })
            return@requestInterceptor buildErrorResponse(request, 503, "No internet connection")
        }

        // The proceed result is the lambda's value; connect, timeout and other IO failures are
        // already turned into 503s by responseInterceptor further down the chain.
        try {
            chain.proceed(request)
        } catch (e: UnknownHostException) {
            datadogLogger?.addTag("network_error")
            datadogLogger?.e("UnknownHostException: ${e.message}")
            
            AppController.get().logEvent("network_error", mapOf("reason" to "dns_failure", "message" to (e.message ?: ""), "url" to request.url.toString()))
            
            // Records the failure in Crashlytics with reason, URL and host keys, then in
            // Analytics, then returns a 503 like the other failure paths.
            FirebaseCrashlytics.getInstance().apply {
                setCustomKey("reason", "dns_failure")
                setCustomKey("url", request.url.toString())
                setCustomKey("host", request.url.host)
                recordException(e)
            }
            
            FirebaseAnalytics.getInstance(AppController.get()).logEvent("network_error", Bundle().apply {
                putString("reason", "dns_failure")
                putString("message", e.message)
                putString("url", request.url.toString())
            })
            buildErrorResponse(request, 503, "Host resolution failed")
        }
    }

    /**
     * Lazy so the user-agent string is computed once, on the first request.
     */
    private val userAgent by lazy {
        Utility.getUAString(AppController.get())
    }

    /**
     * Substring match over the whole URL, query included: ".../api/login" or
     * "...?next=authentication" both count as login and yield false.
     */
    private fun notALogin(request: Request): Boolean {
        val urlString = request.url.toString()
        return !(urlString.contains("authentication") || urlString.contains("login"))

    }

    /**
     * Copies the body into a fresh buffer and decodes it as UTF-8 whatever charset the body
     * declares.
     */
    fun RequestBody.getString(): String {
        val buffer = Buffer()
        writeTo(buffer)
        return buffer.readUtf8()
    }

    fun ResponseBody.getString(): String {
        return byteString().utf8()
    }

    // Synthetic JSON error response returned instead of throwing on network failures
    private fun buildErrorResponse(request: Request, code: Int, message: String): Response {
        // For the timeout case the synthetic body is {"error":"Timeout"} with status 503 and the
        // same text as the reason phrase.
        val jsonError = "{\"error\":\"$message\"}"
        return Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_1_1)
            .code(code)
            .message(message)
            .body(jsonError.toResponseBody("application/json; charset=utf-8".toMediaType()))
            .build()
    }

    /**
     * Returns false when there is no active network or its capabilities are unavailable; a network
     * reporting none of the Wi-Fi, cellular or ethernet transports also counts as offline.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = AppController.get().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) ||
               capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR) ||
               capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET)
    }

}

/*
 * Wraps a failed OkHttp response as an exception carrying its status code, request URL and body
 * text, and can report all three to Crashlytics.
 */
package com.fennotra.news.api

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException
import okhttp3.Response

class Exceptions(response: Response) : Exception(response.message) {
    var code: Int = response.code
    internal var url: String = ""
    /**
     * Reads the body once; an HTML page becomes "DOCTYPE HTML", while a missing body or a read
     * failure falls back to the status message.
     */
    override var message: String = try {
        response.body!!.string().let {
            if (it.startsWith("<!DOCTYPE HTML PUBLIC")) "DOCTYPE HTML" else it
        }
    } catch (e: IOException) {
        response.message
    } catch (e: NullPointerException) {
        response.message
    }

    init {
        url = response.request.url.toString()
    }


    fun logToCrashlytics() {
        FirebaseCrashlytics.getInstance().setCustomKey("code", code)
        FirebaseCrashlytics.getInstance().setCustomKey("url", url)
        FirebaseCrashlytics.getInstance().recordException(this)
    }
}

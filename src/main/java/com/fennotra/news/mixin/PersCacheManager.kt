/*
 * Stores a UserInstance as JSON and a URL string in SharedPreferences, and exposes them as
 * properties whose getters and setters read or write the store on every access. getInstance
 * assigns miskPrefs, which the JSON accessors read, and returns one lazily built instance, so it
 * must run before userInstance is touched.
 */
package com.fennotra.news.mixin

import android.content.Context
import android.content.SharedPreferences

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.AppController
import com.fennotra.news.model.UserInstance

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class PersCacheManager {

    private val KEY_USER_INSTANCE: String = "KEY_USER_INSTANCE"
    var userInstance: UserInstance?
        get() = getJson(KEY_USER_INSTANCE)
        set(value) = setJson(KEY_USER_INSTANCE, value)

    private val KEY_URL: String = "KEY_URL"
    var url: String?
        get() = getString(KEY_URL)
        set(value) = setString(KEY_URL, value)

    /**
     * The value is encoded as nullable, so assigning null still writes a string instead of
     * removing the key, and apply queues the write asynchronously.
     */
    private inline fun <reified T> setJson(name: String, value: T) = miskPrefs.edit()
        .putString(name, json.encodeToString<T?>(value))
        .apply()

    // Returns defValue when nothing is stored or decoding fails
    private inline fun <reified T> getJson(name: String, defValue: T? = null): T? = try {
        miskPrefs.getString(name, null)?.let { json.decodeFromString<T?>(it) } ?: defValue
    } catch (e: Exception) {
        // Decoding errors are wrapped and reported to Crashlytics instead of propagating to the
        // caller.
        FirebaseCrashlytics.getInstance().recordException(ToResearchCMException(e))
        defValue
    }

    private fun setString(name: String, value: String?) = CacheManager.miskPrefs.edit()
        .putString(name, value)
        .apply()

    /**
     * A missing key or a stored null both yield defValue, so url reads as an empty string rather
     * than null.
     */
    private fun getString(name: String, defValue: String = ""): String =
        CacheManager.miskPrefs.getString(name, defValue) ?: defValue

    companion object {
        lateinit var miskPrefs: SharedPreferences

        private val inst by lazy { PersCacheManager() }

        fun getInstance(): PersCacheManager {
            miskPrefs = AppController.get().getSharedPreferences(CACHE_MISC, Context.MODE_PRIVATE)
            return inst
        }

        private const val CACHE_MISC = "perf_data"
    }
}

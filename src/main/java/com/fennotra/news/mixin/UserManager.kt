/*
 * Keeps the signed-in user in memory, backed by the copy stored in CacheManager. Every property
 * reads through the user getter, which reloads from the cache when the in-memory id is 0 and posts
 * LogoutEvent if it is still 0. Writes change the same User object and assign it back, so the
 * setter saves it to the cache. Credit changes are also broadcast on RxBus.
 */
package com.fennotra.news.mixin

import com.fennotra.news.model.Features
import com.fennotra.news.model.LogoutEvent
import com.fennotra.news.model.TutorEvent
import com.fennotra.news.model.User
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class UserManager(private val cacheManager: CacheManager) {

    /**
     * An id of 0 means no user is loaded; isLoggedIn tests the same value.
     */
    private var _user: User = User(0)

    @get:JvmName("userValue")
    var user: User
        get() {
            if (_user.id == 0) {
                _user = cacheManager.user
            }
            // This runs on every read while no user is stored, so id, email, isLoggedIn and the
            // rest each post LogoutEvent again.
            if (_user.id == 0) {
                RxBus.post(LogoutEvent)
            }
            return _user
        }
        set(value) {
            // Each assignment writes through to the cache right away.
            _user = value
            cacheManager.user = _user
        }

    init {
        // Goes through the setter, so the cached user is written back to the cache at
        // construction.
        user = cacheManager.user
    }

    @get:JvmName("featuresValue")
    val features: Features
        get() {
            // Features are never held in memory; each read goes to the cache.
            return cacheManager.getFeatures()
        }
    @get:JvmName("idValue")
    val id: Int
        get() {
            return user.id
        }

    val email: String
        get() {
            return user.email
        }

    val firstName: String
        get() {
            return user.firstName
        }

    val membershipEndDate: Date
        @Throws(ParseException::class)
        get() {
            val stringEndDate = user.membershipEndDate
            val sdf =
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // Text not in yyyy-MM-dd form throws ParseException; a null parse result falls back to
            // the current time.
            return sdf.parse(stringEndDate) ?: Date()
        }

    var timezoneString: String
        get() {
            return user.timezone
        }
        set(value) {
            // Changes the current user and saves it to the cache directly, which has the same
            // effect as the user setter.
            user.timezone = value
            cacheManager.user = user
        }

    val timezone: TimeZone
        get() {
            // TimeZone.getTimeZone gives GMT for an unrecognised id.
            return TimeZone.getTimeZone(timezoneString)
        }

    val naProgressId: Int?
        get() = user.naProgressId

    fun setNAPassed() {
        user = user.apply {
            naProgressId = null
            mustTakeNeedsAnalysis = false
        }
    }

    @get:JvmName("creditsValue") @set:JvmName("creditsValue")
    var credits: Int
        get() {
            return user.tutoringCreditsAvailable
        }
        set(value) {
            user = user.apply { tutoringCreditsAvailable = value }
            // The event carries the new value and is posted after the user is saved.
            RxBus.post(TutorEvent.UserCreditsUpdated(value))
        }

    var mustSetPassword: Boolean
        get() {
            return user.mustSetPassword
        }
        set(value) {
            user = user.apply { mustSetPassword = value }
        }

    @get:JvmName("mustAcceptPrivacyPolicyValue") @set:JvmName("mustAcceptPrivacyPolicyValue")
    var mustAcceptPrivacyPolicy: Boolean
        get() {
            return user.mustAcceptPrivacyPolicy
        }
        set(value) {
            user = user.apply { mustAcceptPrivacyPolicy = value }
        }

    fun isExpired(): Boolean {
        // Reads the cached user directly, so it neither reloads _user nor posts LogoutEvent. A
        // null or unparsable date counts as expired, and so does today's date, since it parses to
        // midnight, which is not after now.
        val stringEndDate = cacheManager.user.membershipEndDate

        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return try {
            val endDate = sdf.parse(stringEndDate)
            endDate == null || !endDate.after(Date())
        } catch (e: Throwable) {
            true
        }
    }

    @get:JvmName("localeValue")
    val locale: String
        get() {
            // Native language is used unless localization is disabled; even then shouldTranslate
            // keeps it. Otherwise the result is "en".
            return when {
                !user.localizationIsDisabled -> {
                    user.nativeLanguage
                }

                user.shouldTranslate -> {
                    user.nativeLanguage
                }

                else -> {
                    "en"
                }
            }
        }

    @get:JvmName("isLoggedInValue")
    val isLoggedIn: Boolean
        get() = user.id != 0

    fun recreate() {
        // Replaces the in-memory user with the cached one and writes it back through the setter.
        user = cacheManager.user
    }

    // Java-style accessors, as callers across the app use them
    fun getUser(): User = user
    fun getFeatures(): Features = features
    fun getId(): Int = id
    fun getCredits(): Int = credits
    fun setCredits(value: Int) { credits = value }
    fun getMustAcceptPrivacyPolicy(): Boolean = mustAcceptPrivacyPolicy
    fun setMustAcceptPrivacyPolicy(value: Boolean) { mustAcceptPrivacyPolicy = value }
    fun isLoggedIn(): Boolean = isLoggedIn
    fun getLocale(): String = locale

}

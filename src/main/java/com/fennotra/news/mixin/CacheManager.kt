/*
 * Persists app-wide state in one private SharedPreferences file and exposes it as typed properties
 * on a single shared CacheManager. Plain values go through the small getX/setX helpers at the
 * bottom, while lists and model objects are stored as JSON strings through setJson and getJson,
 * which fall back to a default and report decode errors to Crashlytics. The read-only feature
 * flags are recomputed on every read from the stored slug list and the stored Features object, so
 * they reflect new data as soon as setFeatureConfig or setFeatures writes it. getInstance must run
 * before any member is touched, since it assigns the lateinit preferences handle that every
 * accessor reads.
 */
package com.fennotra.news.mixin

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.AppController
import com.fennotra.news.model.ActivityConfigResponse
import com.fennotra.news.model.BaseResponse
import com.fennotra.news.model.FeatureConfigurations
import com.fennotra.news.model.Features
import com.fennotra.news.model.UnitProgress
import com.fennotra.news.model.User
import java.util.ArrayList
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * The class keeps no in-memory copy of the stored values: every accessor reads from or writes to
 * miskPrefs directly. Writes use apply(), which updates the in-memory preferences map at once and
 * saves to disk in the background.
 */
class CacheManager {

    companion object {
        /**
         * Name of the preferences file, opened with MODE_PRIVATE; clearCache wipes every key in
         * this one file.
         */
        private const val CACHE_MISC = "misc_data"
        /**
         * Built on the first getInstance call; Kotlin's default lazy is synchronized, so
         * concurrent first calls still share one instance.
         */
        private val inst: CacheManager by lazy { CacheManager() }
        /**
         * Assigned only by getInstance; any property access before that throws
         * UninitializedPropertyAccessException, because every accessor dereferences this handle.
         */
        lateinit var miskPrefs: SharedPreferences

        fun getInstance(): CacheManager {
            // Reassigned on every call, which does no harm because getSharedPreferences returns
            // the same object for the same file name within a process.
            miskPrefs = AppController.get().getSharedPreferences(CACHE_MISC, Context.MODE_PRIVATE)
            return inst
        }
    }

    // Fallback used when no activity configuration has been cached yet.
    val activityConfigDefault =
        json.decodeFromString<ActivityConfigResponse>("{\"sentencejumble\": {\"disabledPanes\": [\"words\"],\"difficultyLevels\": {\"medium\": {\"distractorCount\": 4,\"stringsToShow\": 7},\"hard\": {\"distractorCount\": 4,\"stringsToShow\": 9},\"easy\": {\"disctractorCriteria\": [\"distractorItem\", \"syntactic\"],\"distractorCount\": 3,\"stringsToShow\": 5},\"defaults\": {\"distractorCriteria\": [\"distractorItem\", \"distractorItem\", \"syntactic\"],\"strikes\": 2,\"stringPOSCriteria\": [\"VB\", \"VBD\", \"VBG\", \"VBN\", \"VBP\", \"VBZ\"],\"answerWordLength\": 6},\"diagnostic\": {\"distractorCriteria\": [\"syntactic\", \"syntactic\", \"syntactic\"],\"distractorCount\": 3,\"strikes\": 1}}},\"quizzes\": {\"disabledPanes\": [\"words\"],\"difficultyLevels\": {\"medium\": {},\"defaults\": {\"answersVisible\": true,\"strikes\": 2,\"continueWhenReady\": false,\"blurPassage\": false,\"transcriptDisplayMode\": \"transcript\",\"questionVisible\": true},\"hard\": {\"strikes\": 1},\"diagnostic\": {\"disableAudioOnStart\": false,\"playAudioOnStart\": true,\"strikes\": 1},\"vpa\": {},\"easy\": {}}},\"wordmatch\": {\"disabledPanes\": [\"words\", \"translate\"],\"difficultyLevels\": {\"medium\": {\"stringsToShow\": 9},\"defaults\": {\"distractorCriteria\": [\"random\", \"distractorItem\", \"syntactic\"],\"shuffleSegments\": true,\"mediaModeInActivity\": \"segment-locked\",\"transcriptDisplayMode\": \"transcript\",\"stringsSource\": \"text\",\"strikes\": 2,\"stringsToShow\": 9},\"hard\": {\"distractorCriteria\": [\"distractorItem\", \"distractorItem\", \"syntactic\", \"syntactic\"],\"stringsToShow\": 12},\"diagnostic\": {\"distractorCriteria\": [\"distractorItem\", \"distractorItem\", \"distractorItem\"],\"strikes\": 1},\"vpa\": {\"distractorCriteria\": [\"default\", \"default\", \"default\"],\"strikes\": 1,\"shuffleSegments\": false,\"stringsToShow\": 1000},\"easy\": {\"distractorCriteria\": [\"random\", \"random\", \"random\"],\"stringsToShow\": 7}}},\"audiowordmatch\": {\"disabledPanes\": [\"words\"],\"difficultyLevels\": {\"medium\": {\"stringsToShow\": 9},\"defaults\": {\"distractorCriteria\": [\"random\", \"distractorItem\", \"syntactic\"],\"mediaModeInActivity\": \"segment-locked\",\"strikes\": 2,\"stringsToShow\": 9,\"transcriptDisplayMode\": \"transcript\"},\"hard\": {\"distractorCriteria\": [\"distractorItem\", \"distractorItem\", \"syntactic\", \"syntactic\"],\"stringsToShow\": 12},\"diagnostic\": {\"distractorCriteria\": [\"distractorItem\", \"distractorItem\", \"distractorItem\"],\"strikes\": 1},\"vpa\": {\"strikes\": 1,\"shuffleSegments\": false},\"easy\": {\"distractorCriteria\": [\"random\", \"random\", \"random\"],\"stringsToShow\": 7}}},\"wordscramble\": {\"disabledPanes\": [\"words\"],\"difficultyLevels\": {\"medium\": {},\"hard\": {\"distractorCharacters\": 3,\"stringsToShow\": 8},\"easy\": {\"preFilled\": 30},\"defaults\": {\"mediaModeInActivity\": \"segment-locked\",\"strikes\": 2,\"stringsToShow\": 6,\"transcriptDisplayMode\": \"transcript\"},\"diagnostic\": {\"strikes\": 1}}},\"flashcard\": {\"disabledPanes\": [\"words\", \"translate\"],\"difficultyLevels\": {\"medium\": {\"distractorCriteria\": [\"antonym\", \"random\", \"distractorItem\"],\"distractorCount\": 3,\"stringsToShow\": 7},\"hard\": {\"distractorCount\": 4,\"stringsToShow\": 9},\"easy\": {\"distractorCriteria\": [\"antonym\", \"random\"],\"distractorCount\": 2,\"stringsToShow\": 5},\"defaults\": {\"transcriptDisplayMode\": \"transcript\",\"distractorCriteria\": [\"antonym\", \"random\", \"distractorItem\", \"distractorItem\"],\"strikes\": 2,\"requireDefinition\": true},\"diagnostic\": {\"distractorCriteria\": [\"distractorItem\", \"distractorItem\", \"distractorItem\"],\"distractorCount\": 3,\"strikes\": 1,\"stringsToShow\": 5}}},\"imagetagger\": {\"disabledPanes\": [\"words\", \"summary\"],\"difficultyLevels\": {\"medium\": {},\"hard\": {},\"easy\": {},\"defaults\": {\"transcriptDisplayMode\": \"transcript\",\"stringsSource\": \"image\",\"strikes\": 2,\"hints\": 0},\"diagnostic\": {\"strikes\": 1}}},\"missingwords\": {\"disabledPanes\": [\"words\"],\"difficultyLevels\": {\"medium\": {},\"hard\": {\"simpleVocabStrings\": true,\"stringsToShow\": 8},\"easy\": {\"preFilled\": 30,\"stringsToShow\": 4},\"defaults\": {\"requireAllSegments\": true,\"mediaModeInActivity\": \"segment-locked\",\"strikes\": 2,\"stringsToShow\": 6,\"transcriptDisplayMode\": \"transcript\"},\"diagnostic\": {\"strikes\": 1}}},\"memorygame\": {\"disabledPanes\": [\"words\", \"translate\"],\"difficultyLevels\": {\"medium\": {},\"hard\": {\"strikes\": 0,\"stringsToShow\": 12},\"easy\": {\"strikes\": 0,\"stringsToShow\": 8},\"defaults\": {\"stringsToShow\": 12,\"previewDuration\": 10,\"transcriptDisplayMode\": \"transcript\",\"strikes\": 1,\"requireDefinition\": true},\"diagnostic\": {\"strikes\": 1}}},\"timestampquiz\": {\"disabledPanes\": [\"words\", \"summary\"],\"difficultyLevels\": {\"medium\": {},\"easy\": {},\"defaults\": {\"mediaModeInActivity\": \"timestamp-quiz\",\"hideAudioOnQuestionShow\": false,\"answersVisible\": false,\"strikes\": 2,\"hideResourceBody\": true,\"continueWhenReady\": false,\"hideResourceInstructions\": true,\"disableAudioOnStart\": false,\"blurPassage\": true,\"questionVisible\": false,\"transcriptDisplayMode\": \"subtitle\",\"hideVideoPreActivity\": true}}},\"timestampquiz-advanced\": {\"disabledPanes\": [\"words\", \"summary\"],\"difficultyLevels\": {\"medium\": {},\"easy\": {},\"defaults\": {\"mediaModeInActivity\": \"timestamp-quiz\",\"hideAudioOnQuestionShow\": false,\"answersVisible\": false,\"strikes\": 2,\"hideResourceBody\": true,\"continueWhenReady\": false,\"hideResourceInstructions\": true,\"disableAudioOnStart\": false,\"blurPassage\": true,\"questionVisible\": false,\"transcriptDisplayMode\": \"no-subtitles\",\"hideVideoPreActivity\": true}}},\"quiz\": {\"disabledPanes\": [\"words\"],\"difficultyLevels\": {\"medium\": {},\"hard\": {\"strikes\": 1},\"easy\": {},\"defaults\": {\"answersVisible\": true,\"strikes\": 2,\"continueWhenReady\": false,\"blurPassage\": false,\"transcriptDisplayMode\": \"transcript\",\"questionVisible\": true},\"diagnostic\": {\"disableAudioOnStart\": false,\"playAudioOnStart\": true,\"strikes\": 1}}},\"listeningcomprehension\": {\"disabledPanes\": [\"words\", \"summary\"],\"difficultyLevels\": {\"medium\": {},\"hard\": {\"hideAudioOnQuestionShow\": true,\"strikes\": 1},\"easy\": {},\"defaults\": {\"disableAudioOnStart\": false,\"continueWhenReady\": false,\"strikes\": 2,\"hideAudioOnQuestionShow\": false,\"answersVisible\": true,\"transcriptDisplayMode\": \"transcript\",\"blurPassage\": true,\"questionVisible\": true},\"diagnostic\": {\"strikes\": 1}}}}")

    /**
     * Keys into miskPrefs; renaming one orphans the value already stored under the old name on
     * existing installs.
     */
    private val KEY_USER_INFO = "userInfo"
    private val KEY_GROUPCLASS_EXAMPLE_EXPANDED = "groupclassExampleExpanded"
    private val KEY_GROUPCLASS_HELP_EXPANDED = "groupclassHelpExpanded"
    private val KEY_USER_TOKEN = "userToken"
    private val KEY_IS_BOOKING_FIRST_TIME = "isBookingFirstTime"
    private val KEY_IS_VPA_FIRST_TIME = "isVpaFirstTime"
    private val KEY_FINISHED_LESSONS = "finished_lessons"
    private val KEY_APP_RATED = "app_rated"
    private val KEY_FEATURES = "features"
    private val KEY_FEATURE_SET = "KEY_FEATURE_SET"
    private val KEY_ACTIVE_UNITS = "activeUnits"
    /**
     * From here through KEY_LEGACY_LESSONS_RECOMMENDATIONS_DISABLED the constants are not
     * preference keys but slugs compared against the entries of featuresSet.
     */
    private val KEY_IS_ACTIVITY_LAB_ENABLED = "activities-activity-lab-android"
    private val KEY_ARE_SMART_COURSES_ENABLED = "smart-course-android"
    private val KEY_IS_ZOOM_CLASSES_ENABLED = "join-native-virtual-classroom-android"
    private val KEY_IS_REDESIGNED_PRIVATE_CLASSES_ENABLED =
        "android-mobile-revamped-1-1-booking-experience"
    private val KEY_IS_MY_CLASSES_ENABLED = "my-classes..view."
    private val KEY_IS_GROUP_CLASSES_ENABLED = "group-class..view."
    private val KEY_IS_PRIVATE_CLASSES_ENABLED = "private-class..view."
    private val KEY_IS_WORKSHOPS_ENABLED = "engen-show-workshop-link"
    private val KEY_MULTI_LANGUAGE_ACADEMY = "multi-language-2024-october-academy-access"
    private val KEY_LESSON_LAB = "activities-lesson-lab-android"
    private val KEY_LEGACY_LESSONS_DISABLED = "catalog-disable-legacy-lessons-tab"
    private val KEY_LEGACY_LESSONS_RECOMMENDATIONS_DISABLED =
        "catalog-disable-legacy-lessons-recommendations"
    /**
     * A real preference key again, read with Log.WARN as its default.
     */
    private val KEY_LOG_LEVEL_FILTER = "log_level_filter"

    /**
     * Stored as a JSON array of slugs. The !! cannot fire, because getJson returns the non-null
     * empty-list default for a missing key, a stored JSON null or a decode failure.
     */
    var featuresSet: List<String>
        get() = getJson<List<String>>(KEY_FEATURE_SET, ArrayList<String>())!!
        set(value) {
            setJson(KEY_FEATURE_SET, value)
        }
    /**
     * JvmName renames the JVM accessors to featuresValue so they don't clash with the explicit
     * getFeatures and setFeatures functions further down, which keep those names for Java callers.
     */
    @get:JvmName("featuresValue") @set:JvmName("featuresValue")
    var features: Features
        get() = getJson(KEY_FEATURES, Features())!!
        set(value) {
            setJson(KEY_FEATURES, value)
        }
    /**
     * Only the setter is renamed, because the explicit setAppRated function would otherwise have
     * the same JVM signature; the getter compiles to isAppRated and clashes with nothing.
     */
    @set:JvmName("isAppRatedValue")
    var isAppRated: Boolean
        get() = getBoolean(KEY_APP_RATED)
        set(rated) = setBoolean(KEY_APP_RATED, rated)

    var finishedLessons: Int
        get() = getInt(KEY_FINISHED_LESSONS)
        set(count) = setInt(KEY_FINISHED_LESSONS, count)

    /**
     * Renamed for the same reason as features, to free getActiveUnits and setActiveUnits. The
     * getter repeats getJson inline: a missing key gives an empty list, and malformed JSON is
     * reported to Crashlytics, wrapped in ToResearchCMException, and also yields an empty list.
     */
    @get:JvmName("activeUnitsValue") @set:JvmName("activeUnitsValue")
    var activeUnits: List<UnitProgress>
        get() = try {
            miskPrefs.getString(KEY_ACTIVE_UNITS, null)
                ?.let { json.decodeFromString<List<UnitProgress>>(it) }
                ?: ArrayList()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ToResearchCMException(e))
            ArrayList()
        }
        set(value) {
            setJson(KEY_ACTIVE_UNITS, value)
        }

    /**
     * Falls back to activityConfigDefault when nothing is stored or the stored text decodes to
     * null. There is no try here, unlike getJson, so a stored string that fails to decode throws
     * out of this getter.
     */
    var activityConfig: ActivityConfigResponse
        get() = miskPrefs.getString("activity_configuration", null)
            ?.let { json.decodeFromString<ActivityConfigResponse?>(it) }
            ?: activityConfigDefault
        set(activityConfig) {
            miskPrefs.edit().apply {
                // Encoded with the explicit ActivityConfigResponse serializer; the getter's
                // nullable decode accepts the same text.
                putString(
                    "activity_configuration",
                    json.encodeToString(ActivityConfigResponse.serializer(), activityConfig)
                )
            }.apply()
        }

    /**
     * Removes every key in the file, including user, token, session cookie and feature slugs.
     * Afterwards user reads as User(0) and the first-time flags read true. Every flag that only
     * looks for a slug in featuresSet reads false, except the two legacy-lessons flags, which read
     * true because they look for a disabling slug.
     */
    fun clearCache() {
        miskPrefs.edit().apply {
            clear()
        }.apply()
    }

    /**
     * Defaults to true, so a fresh install or a cleared cache counts as first time until false is
     * written.
     */
    var isBookingFirstTime: Boolean
        get() = getBoolean(KEY_IS_BOOKING_FIRST_TIME, true)
        set(value) = setBoolean(KEY_IS_BOOKING_FIRST_TIME, value)

    var isVpaFirstTime: Boolean
        get() = getBoolean(KEY_IS_VPA_FIRST_TIME, true)
        set(value) = setBoolean(KEY_IS_VPA_FIRST_TIME, value)

    /**
     * Getter renamed so the explicit getUserToken function keeps that JVM name; a missing token
     * reads as an empty string.
     */
    @get:JvmName("userTokenValue")
    var userToken: String
        get() = getString(KEY_USER_TOKEN)
        set(value) = setString(KEY_USER_TOKEN, value)

    /**
     * Keyed by the session cookie name from Vars rather than a local constant; reads as empty when
     * unset.
     */
    var cookieSession: String
        get() = getString(Vars.COOKIE_NAME_SESSION_AUTH, "")
        set(value) = setString(Vars.COOKIE_NAME_SESSION_AUTH, value)

    var groupClassHelpExpanded: Boolean
        get() = getBoolean(KEY_GROUPCLASS_HELP_EXPANDED)
        set(value) = setBoolean(KEY_GROUPCLASS_HELP_EXPANDED, value)

    var groupClassExampleExpanded: Boolean
        get() = getBoolean(KEY_GROUPCLASS_EXAMPLE_EXPANDED)
        set(value) = setBoolean(KEY_GROUPCLASS_EXAMPLE_EXPANDED, value)

    /**
     * Reads User(0) when nothing is stored or decoding fails. Writes of a user whose id is 0 are
     * dropped, so that placeholder never overwrites a stored user, and a stored user can be
     * removed only by clearCache.
     */
    @get:JvmName("userValue")
    var user: User
        get() = getJson<User>(KEY_USER_INFO) ?: User(0)
        set(value) {
            if (value.id != 0) {
                setJson(KEY_USER_INFO, value)
            }
        }

    var logLevelFilter: Int
        get() = getInt(KEY_LOG_LEVEL_FILTER, Log.WARN)
        set(value) = setInt(KEY_LOG_LEVEL_FILTER, value)

    /**
     * Matches the substring en anywhere in the lowercased learningLanguageId: for example, EN-us
     * becomes en-us and gives true, while es gives false.
     */
    @get:JvmName("isUserEnglishLearnerValue")
    val isUserEnglishLearner: Boolean
        get() {
            val userlanguage = user.learningLanguageId
            return userlanguage
                .lowercase()
                .contains("en")
        }

    /**
     * Each slug flag below decodes featuresSet again on every access, and it is on only when its
     * slug matches an entry exactly, case included.
     */
    @get:JvmName("isActivityLabEnabledValue")
    val isActivityLabEnabled: Boolean
        get() = featuresSet.contains(KEY_IS_ACTIVITY_LAB_ENABLED)

    val isZoomClassesEnabled: Boolean
        get() = featuresSet.contains(KEY_IS_ZOOM_CLASSES_ENABLED)

    val areRedesignedPrivateClassesEnabled: Boolean
        get() = featuresSet.contains(KEY_IS_REDESIGNED_PRIVATE_CLASSES_ENABLED)

    /**
     * && binds tighter than ||, so this reads as (private and redesigned) or the my-classes slug.
     * arePrivateClassesEnabled is already true whenever the redesigned slug is present, so the
     * first half reduces to that slug alone: with only the redesigned slug stored, the result is
     * true.
     */
    val areMyClassesEnabled: Boolean
        get() = arePrivateClassesEnabled && areRedesignedPrivateClassesEnabled ||
                featuresSet.contains(KEY_IS_MY_CLASSES_ENABLED)

    /**
     * Comparing with true means only an explicit true from Features turns this on; any other value
     * falls through to the two slug checks.
     */
    val arePrivateClassesEnabled: Boolean
        get() = features.hasPrivateTutoringEnabled == true ||
                areRedesignedPrivateClassesEnabled ||
                featuresSet.contains(KEY_IS_PRIVATE_CLASSES_ENABLED)

    val areGroupClassesEnabled: Boolean
        get() = features.hasGroupClassEnabled == true ||
                featuresSet.contains(KEY_IS_GROUP_CLASSES_ENABLED)

    /**
     * Inherits the redesigned slug through arePrivateClassesEnabled, so that slug alone turns on
     * classes in general.
     */
    val areClassesEnabled: Boolean
        get() = areGroupClassesEnabled || arePrivateClassesEnabled

    val isWorkshopsEnabled: Boolean
        get() = featuresSet.contains(KEY_IS_WORKSHOPS_ENABLED)

    /**
     * Either the multi-language slug or the smart-course slug turns this on.
     */
    @get:JvmName("isNewLearnerHomeEnabledValue")
    val isNewLearnerHomeEnabled: Boolean
        get() = isMultiLanguageAcademyEnabled || areSmartCoursesEnabled

    @get:JvmName("isMultiLanguageAcademyEnabledValue")
    val isMultiLanguageAcademyEnabled: Boolean
        get() = featuresSet.contains(KEY_MULTI_LANGUAGE_ACADEMY)

    val areSmartCoursesEnabled: Boolean
        get() = featuresSet.contains(KEY_ARE_SMART_COURSES_ENABLED)

    @get:JvmName("isLessonLabEnabledValue")
    val isLessonLabEnabled: Boolean
        get() = featuresSet.contains(KEY_LESSON_LAB)

    /**
     * Inverted: the flag stays true while the disabling slug is absent, so an empty featuresSet
     * leaves legacy lessons on.
     */
    val isLegacyLessonsEnabled: Boolean
        get() = !featuresSet.contains(KEY_LEGACY_LESSONS_DISABLED)

    @get:JvmName("isLegacyLessonsRecommendationsEnabledValue")
    val isLegacyLessonsRecommendationsEnabled: Boolean
        get() = !featuresSet.contains(KEY_LEGACY_LESSONS_RECOMMENDATIONS_DISABLED)

    // Java-style accessors, as callers across the app use them
    fun getUser(): User = user
    /**
     * Plain functions that forward to their properties under the JVM names that the JvmName
     * annotations above left free.
     */
    fun getFeatures(): Features = features
    fun setFeatures(value: Features) { features = value }
    /** Keeps the feature slugs of the configurations, which the feature flags below read. */
    fun setFeatureConfig(value: BaseResponse<FeatureConfigurations>) {
        // Replaces the whole stored list. Two configurations whose features carry slugs a, b and c
        // produce [a, b, c], and duplicates are kept. An empty results list stores an empty list,
        // which turns off every slug flag except the legacy-lessons ones.
        featuresSet = value.results.flatMap { it.features }.map { it.slug }
    }
    fun getUserToken(): String = userToken
    fun getActiveUnits(): List<UnitProgress> = activeUnits
    fun setActiveUnits(value: List<UnitProgress>) { activeUnits = value }
    fun setAppRated(value: Boolean) { isAppRated = value }
    /**
     * Shares the is-prefixed JVM name the property getter would get, which is why that getter
     * carries a JvmName.
     */
    fun isUserEnglishLearner(): Boolean = isUserEnglishLearner
    fun isActivityLabEnabled(): Boolean = isActivityLabEnabled
    fun isNewLearnerHomeEnabled(): Boolean = isNewLearnerHomeEnabled
    fun isMultiLanguageAcademyEnabled(): Boolean = isMultiLanguageAcademyEnabled
    fun isLessonLabEnabled(): Boolean = isLessonLabEnabled
    fun isLegacyLessonsRecommendationsEnabled(): Boolean = isLegacyLessonsRecommendationsEnabled
    fun areRedesignedPrivateClassesEnabled(): Boolean = areRedesignedPrivateClassesEnabled
    fun areMyClassesEnabled(): Boolean = areMyClassesEnabled
    fun arePrivateClassesEnabled(): Boolean = arePrivateClassesEnabled
    fun areGroupClassesEnabled(): Boolean = areGroupClassesEnabled
    fun areClassesEnabled(): Boolean = areClassesEnabled
    fun areSmartCoursesEnabled(): Boolean = areSmartCoursesEnabled

    /**
     * Every writer opens its own editor and commits it with apply, so each call is saved on its
     * own.
     */
    private fun setString(name: String, value: String) {
        miskPrefs.edit().putString(name, value).apply()
    }

    /**
     * SharedPreferences declares getString as nullable, so the elvis operator keeps the result
     * non-null by returning defValue.
     */
    private fun getString(name: String, defValue: String = ""): String {
        return miskPrefs.getString(name, defValue) ?: defValue
    }

    private inline fun <reified T> setJson(key: String, value: T) {
        miskPrefs.edit().apply {
            // Encoding through the nullable type T? lets the same call write a null value as JSON
            // null.
            putString(key, json.encodeToString<T?>(value))
        }.apply()
    }

    // Falls back to the default when the key is missing or the stored JSON can't be decoded.
    private inline fun <reified T> getJson(key: String, default: T? = null): T? {
        // A stored JSON null decodes to null and falls back to default, the same as a missing key.
        // Any decoding exception is reported and also returns default.
        return try {
            miskPrefs.getString(key, null)
                ?.let { json.decodeFromString<T?>(it) } ?: default
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ToResearchCMException(e))
            default
        }
    }

    /**
     * Removes the key on null so that later getInt calls return their default. This overload is
     * chosen only for arguments typed Int?, since a plain Int resolves to the more specific
     * overload below.
     */
    private fun setInt(name: String, value: Int?) {
        if (value == null) {
            miskPrefs.edit().remove(name).apply()
        } else {
            miskPrefs.edit().putInt(name, value).apply()
        }
    }

    private fun setInt(name: String, value: Int) {
        miskPrefs.edit().putInt(name, value).apply()
    }

    /**
     * Returns defValue when the key is missing; a key that holds a non-int value makes
     * SharedPreferences throw ClassCastException.
     */
    private fun getInt(name: String, defValue: Int = 0): Int {
        return miskPrefs.getInt(name, defValue)
    }

    private fun setBoolean(name: String, value: Boolean) {
        miskPrefs.edit().putBoolean(name, value).apply()
    }

    private fun getBoolean(name: String, defValue: Boolean = false): Boolean {
        return miskPrefs.getBoolean(name, defValue)
    }
}

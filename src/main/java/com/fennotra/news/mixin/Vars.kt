/*
 * Mutable global settings. BASE_URL and the Okta overrides are plain vars any code may assign, and
 * the enums map activity and resource kinds to the server's strings.
 */
package com.fennotra.news.mixin

/**
 * Server addresses and shared constants. BASE_URL (ends with "/") may be replaced at start-up from
 * the stored setting PersCacheManager.url (AppController); every derived URL is computed from it
 * on each read, so it follows such a change.
 */
object Vars {

    const val COOKIE_NAME_SESSION_AUTH = "sessionid_auth"

    /**
     * Nullable, but every derived URL reads it with !!, so assigning null makes each of them throw
     * NullPointerException on its next read.
     */
    var BASE_URL: String? = "https://android.fennotra.com/"

    /** BASE_URL without its trailing "/". */
    val baseUrl: String
        get() = BASE_URL!!.removeSuffix("/")

    /** Host of the activities services (ends with "/"). */
    @get:JvmName("activitiesUrlValue")
    val activitiesUrl: String
        get() = BASE_URL!!.replace("android", "activities")

    /**
     * The property getter is renamed on the JVM so this function can keep the name
     * getActivitiesUrl for Java callers; both return the same value.
     */
    fun getActivitiesUrl(): String = activitiesUrl

    /** Host of the resource services (ends with "/"). */
    val resourceUrl: String
        get() = BASE_URL!!.replace("android", "resources")

    /** Okta sign-in domain (ends with "/"); unless set, the sign-in service next to BASE_URL. */
    var OKTA_DOMAIN: String? = null
        get() = field ?: "${BASE_URL}okta/"

    /**
     * A plain var with no fallback getter, unlike OKTA_DOMAIN and OKTA_URL.
     */
    var OKTA_ID: String? = "0oa1fennotraandroid"

    /** Where Okta redirects after sign-in (ends with "/"); unless set, BASE_URL. */
    var OKTA_URL: String? = null
        get() = field ?: BASE_URL

    /**
     * Activity kinds; slug is the server's identifier, matched by getTypeForSlug.
     */
    enum class EActivityType(val slug: String) {
        WORDMATCH("word_match"),
        VOCABQUIZ("vocab_quiz"),
        MISSINGWORDS("missing_words"),
        READING_COMPREHENSION("reading_comprehension"),
        MEMORYGAME("memory_game"),
        SENTENCE_MIX("sentence_mix"),
        WORDSCRAMBLE("word_scramble"),
        AUDIO_MATCH("audio_match"),
        LISTENINGCOMP("listening_comprehension"),
        IMAGETAGGER("image_tagger"),
        TIMESTAMPQUIZ("timestamp_quiz"),
        TIMESTAMPQUIZ_ADVANCED("timestamp_quiz_advanced"),
        BUBBLEGAME("bubble_game"),
        BUBBLEGAMEDEF("bubble_game_def");

        companion object {
            /** The type whose slug matches (case and "-"/"_" ignored); VOCABQUIZ when none does. */
            fun getTypeForSlug(slug: String?): EActivityType {
                // Example: " Word-Match " becomes "word_match" and matches WORDMATCH. "wordmatch"
                // matches too, through the slug with its underscores removed. A null or unknown
                // slug falls back to VOCABQUIZ.
                val key = slug?.trim()?.lowercase()?.replace('-', '_')
                return values().firstOrNull { it.slug == key || it.slug.replace("_", "") == key }
                    ?: VOCABQUIZ
            }
        }
    }

    /** Resource kinds; toString() is the server's type string. */
    enum class EResourceType(private val type: String) {
        ARTICLE("article"),
        MUSIC("music"),
        IMAGE("image"),
        POI("poi"),
        VIDEO("video");

        /**
         * toString returns the server string, so use name for the constant's own name: VIDEO.name
         * is "VIDEO", but VIDEO.toString() is "video".
         */
        override fun toString(): String = type
    }
}

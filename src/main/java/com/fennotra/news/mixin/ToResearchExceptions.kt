/*
 * Exception types that exist to be recorded rather than thrown, one subclass per recording class,
 * each taking only the caught throwable. NoResourceException stands outside that hierarchy and
 * builds its message from an attempt count: 3 gives "Track not loaded after 3 attempts".
 */
package com.fennotra.news.mixin

/**
 * Exceptions recorded to Crashlytics (never thrown) so that each place they come from groups apart
 * in the reports: the letters name the class that records them.
 */
open class ToResearchException(message: String?, cause: Throwable? = null) : Exception(message, cause) {
    /**
     * Copies the cause's message as this exception's own, so a report shows it without unwrapping.
     * A cause with no message gives a null message.
     */
    constructor(cause: Throwable) : this(cause.message, cause)
}

/** AudioMatchFragment */
class ToResearchAMFException(cause: Throwable) : ToResearchException(cause)

/** ActivitySequenceActivity */
class ToResearchASAException(cause: Throwable) : ToResearchException(cause)

/** BusProvider */
class ToResearchBPException(cause: Throwable) : ToResearchException(cause)

/** CacheManager, PersCacheManager */
class ToResearchCMException(cause: Throwable) : ToResearchException(cause)

/** LessonLoaderFragment */
class ToResearchLLFException(cause: Throwable) : ToResearchException(cause)

/** PreImageTaggerFragment */
class ToResearchPITException(cause: Throwable) : ToResearchException(cause)

/** QuizActivityFragment */
class ToResearchQAException(cause: Throwable) : ToResearchException(cause)

/** ResourceFragment */
class ToResearchRFException(cause: Throwable) : ToResearchException(cause)

/** StringAdapter */
class ToResearchSAException(cause: Throwable) : ToResearchException(cause)

/** SpellingActivityFragment */
class ToResearchSAFException(cause: Throwable) : ToResearchException(cause)

/** SkillsMasterFragment */
class ToResearchSMFException(cause: Throwable) : ToResearchException(cause)

/** UserExperienceService(Now) */
class ToResearchUESException(cause: Throwable) : ToResearchException(cause)

/** Utility */
class ToResearchUException(cause: Throwable) : ToResearchException(cause)

/** VoxyActivityFragment */
class ToResearchVAFException(cause: Throwable) : ToResearchException(cause)

/** VideoFragment */
class ToResearchVFException(cause: Throwable) : ToResearchException(cause)

/** WordMatchFragment */
class ToResearchWMFException(cause: Throwable) : ToResearchException(cause)

/** A track could not be loaded after the given number of attempts. */
class NoResourceException(attempts: Int) : Exception("Track not loaded after $attempts attempts")

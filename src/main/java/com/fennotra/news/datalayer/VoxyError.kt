/*
 * Defines a sealed error hierarchy in which each case carries a string resource id for its
 * user-facing message and an optional underlying cause. The errors extend Exception, so they can
 * be thrown or returned as the failure side of VoxyResult, as UserRepositoryImpl does.
 */
package com.fennotra.news.datalayer

import com.fennotra.news.R

sealed class VoxyError constructor(
    val errorMessageRes: Int,
    override val cause: Throwable?
) : Exception(null, cause) {

    class NoSuchElementError(cause: Throwable? = null) :
        VoxyError(R.string.error_message_no_such_element, cause)

    /**
     * UserRepositoryImpl uses this as the fallback for any exception other than cancellation.
     */
    class UnknownError(cause: Throwable? = null) :
        VoxyError(R.string.error_something_wrong, cause)

    /**
     * Nests the error types named after API failures, and its own errorMessage parameter is
     * forwarded as the message resource.
     */
    sealed class VoxyApiError(errorMessage: Int, cause: Throwable?) :
        VoxyError(errorMessage, cause) {

        class ClassAlreadyDismissed(cause: Throwable? = null) :
            VoxyError(R.string.error_message_class_already_dismissed, cause)

        class ClassNotFound(cause: Throwable? = null) :
            VoxyError(R.string.error_message_class_not_found, cause)

        /**
         * FailedDependencyError, SessionKeyNotProvidedError and ValidationError all use the same
         * validation message resource, so users see identical text for all three.
         */
        class FailedDependencyError(cause: Throwable? = null) :
            VoxyError(R.string.error_message_validation, cause)

        class LessonEnrollmentUnavailable(cause: Throwable? = null) :
            VoxyError(R.string.error_message_lesson_enrollment_unavailable, cause)

        class MethodNotAllowed(cause: Throwable? = null) :
            VoxyError(R.string.error_message_bad_method, cause)

        class NoAccessToFeatureError(cause: Throwable? = null) :
            VoxyError(R.string.error_message_no_access_to_feature, cause)

        class NoCompatibleActivityError(cause: Throwable? = null) :
            VoxyError(
                R.string.error_message_no_compatible_activity,
                cause
            )

        class NotEnoughCreditsError(cause: Throwable? = null) :
            VoxyError(R.string.error_message_not_enough_credits, cause)

        class PronunciationRecordingError(cause: Throwable? = null) :
            VoxyError(R.string.error_message_recording_error, cause)

        class ResourceNotFound(cause: Throwable? = null) :
            VoxyError(R.string.error_message_resource_not_found, cause)

        class SchedulingConflictError(cause: Throwable? = null) :
            VoxyError(R.string.error_message_scheduling_conflict, cause)

        class SessionKeyNotProvidedError(cause: Throwable? = null) :
            VoxyError(R.string.error_message_validation, cause)

        class TeacherNotFoundError(cause: Throwable? = null) :
            VoxyError(R.string.error_message_teacher_not_found, cause)

        class TranscribingAudioError(cause: Throwable? = null) :
            VoxyError(R.string.error_message_transcribing_audio, cause)

        class UnexpectedPayloadError(cause: Throwable? = null) :
            VoxyError(R.string.error_message_unexpected_payload, cause)

        /**
         * Uses the same generic message resource as the top-level UnknownError.
         */
        class UnknownApiError(cause: Throwable? = null) :
            VoxyError(R.string.error_something_wrong, cause)

        class ValidationError(cause: Throwable? = null) :
            VoxyError(R.string.error_message_validation, cause)

        class WebackendError(cause: Throwable? = null) :
            VoxyError(R.string.error_message_unexpected_error, cause)
    }
}

/*
 * Holds one group class decoded from JSON by kotlinx.serialization, with each property bound to a
 * snake_case key through SerialName. Every property has a default, so a key missing from the input
 * keeps its default instead of failing decoding. The class has no methods and no shared state, so
 * callers read or reassign fields freely after decoding.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Group class data as returned after a cancellation.
 */
@Serializable
class GroupClassCancelled {

    /**
     * This is nullable with a null default, so a missing id stays null and callers must check it
     * before use, unlike time and date, which fall back to empty strings.
     */
    @SerialName("id")
    var id: String? = null

    @SerialName("time")
    var time: String = ""

    @SerialName("date")
    var date: String = ""

    @SerialName("reserved")
    var reserved: Boolean = false

    @SerialName("title")
    var title: String = ""

    @SerialName("end_of_joining_window")
    var endOfJoiningWindow: String = ""

    @SerialName("start_of_joining_window")
    var startOfJoiningWindow: String = ""

    /**
     * A missing levels key decodes to an empty list rather than null, so callers can iterate
     * without a null check.
     */
    @SerialName("levels")
    var levels: List<Level> = emptyList()

    @SerialName("available_reservations")
    var availableReservations: Int = 0

    /**
     * The nested tutor object decodes through its own serializer and stays null when the key is
     * absent.
     */
    @SerialName("tutor")
    var tutor: GroupClassTutor? = null

    @SerialName("can_join")
    var canJoin: Boolean = false

    @SerialName("join_url")
    var joinUrl: String? = null

    @SerialName("join_on_url")
    var joinOnUrl: Boolean = false

    @SerialName("description")
    var description: String? = null

    @SerialName("topic")
    var topic: String? = null

    @SerialName("focus")
    var focus: String? = null

    @SerialName("course_code")
    var courseCode: String? = null

    @SerialName("video_host_url")
    var videoHostUrl: String? = null

    @SerialName("video_join_url")
    var videoJoinUrl: String? = null

    @SerialName("video_id")
    var videoId: String? = null

    @SerialName("to_record")
    var toRecord: Boolean = false

    @SerialName("scheduled_at")
    var scheduledAt: String? = null

    /**
     * Numeric fields like this one are nullable, so an absent value is null and cannot be confused
     * with zero, unlike availableReservations, which defaults to 0.
     */
    @SerialName("duration_minutes")
    var durationMinutes: Int? = null

    @SerialName("teacher_hashed_email")
    var teacherHashedEmail: String? = null

    @SerialName("teacher_organization_id")
    var teacherOrganizationId: Int? = null

    @SerialName("status")
    var status: String? = null

    @SerialName("max_participants")
    var maxParticipants: Int? = null

    @SerialName("quantum_min")
    var quantumMin: Double? = null

    @SerialName("quantum_max")
    var quantumMax: Double? = null

    @SerialName("organization_id")
    var organizationId: Int? = null

    @SerialName("group_id")
    var groupId: String? = null

    @SerialName("created_at")
    var createdAt: String? = null

    @SerialName("modified_at")
    var modifiedAt: String? = null

    @SerialName("canceling_user_id")
    var cancelingUserId: Int? = null

    @SerialName("class_type_id")
    var classTypeId: String? = null

    @SerialName("number_of_participants")
    var numberOfParticipants: Int? = null

    @SerialName("localized_scheduled_at")
    var localizedScheduledAt: String? = null

    @SerialName("localized_time_start")
    var localizedTimeStart: String? = null

    @SerialName("localized_time_end")
    var localizedTimeEnd: String? = null

    @SerialName("start")
    var start: String? = null

    @SerialName("end")
    var end: String? = null

    @SerialName("did_not_complete")
    var didNotComplete: Boolean = false

    @SerialName("feedback_submitted")
    var feedbackSubmitted: Boolean = false

    @SerialName("assessment_progress_id")
    var assessmentProgressId: String? = null

    @SerialName("legacy_class_id")
    var legacyClassId: Int? = null

    /**
     * As with levels, an absent key gives an empty list.
     */
    @SerialName("ui_cancellation_reasons")
    var uiCancellationReasons: List<String> = emptyList()

    @SerialName("streaming_host_url")
    var streamingHostUrl: String? = null

    @SerialName("streaming_join_url")
    var streamingJoinUrl: String? = null

    @SerialName("join_time_min")
    var joinTimeMin: String? = null

    @SerialName("join_time_max")
    var joinTimeMax: String? = null

    @SerialName("ui_status")
    var uiStatus: String? = null

    /**
     * This decodes through its own serializer and is null when absent.
     */
    @SerialName("lesson_data")
    var lessonData: LessonData? = null

    /**
     * This stays a raw string; like the other time fields, nothing here parses it into a date or
     * time.
     */
    @SerialName("scheduled_ending_at")
    var scheduledEndingAt: String? = null
}

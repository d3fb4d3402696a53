package com.fennotra.news.datalayer.catalog.lessonLab.preview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response containing learning activities with their configuration
 */
@Serializable
data class LessonActivityResponse(
    /**
     * Unique identifier for the learning object
     */
    val id: String,

    /**
     * Name of the learning object
     */
    val name: String,

    /**
     * Description of the learning object
     */
    val description: String? = null,

    /**
     * Learning object progress ID for tracking
     */
    @SerialName("learning_object_progress_id")
    val progressId: String,

    /**
     * Current status of the learning object
     */
    val status: String,

    /**
     * Timestamp when the learning object was started
     */
    @SerialName("started_at")
    val startedAt: String? = null,

    /**
     * Slug identifier for the learning object
     */
    @SerialName("learning_slug")
    val learningSlug: String,

    /**
     * Language of the learning object (optional)
     */
    val language: String? = null,

    /**
     * Path identifier for path context
     */
    @SerialName("learning_path")
    val learningPath: String? = null,

    /**
     * Metadata about the learning object
     */
    val metadata: LessonActivityMetadata = LessonActivityMetadata(),

    /**
     * Whether the priority of child learning objects is enforced
     */
    @SerialName("child_priority_enforced")
    val childPriorityEnforced: Boolean = false,

    /**
     * Minimum quantum value
     */
    @SerialName("min_quantum")
    val minQuantum: Double = 0.0,

    /**
     * Maximum quantum value
     */
    @SerialName("max_quantum")
    val maxQuantum: Double = 1.0,

    /**
     * Learning objectives for this object
     */
    val objectives: List<String> = emptyList(),

    /**
     * Child learning objects with their progress
     */
    @SerialName("children_with_progress")
    val childrenWithProgress: List<LessonActivityResponse> = emptyList(),

    /**
     * Whether this learning object is locked
     */
    @SerialName("is_locked")
    val isLocked: Boolean = false,

    /**
     * Parameters of the learning object
     */
    val parameters: LessonActivityParameters = LessonActivityParameters(),

    /**
     * Skills associated with this learning object
     */
    val skills: List<String> = emptyList(),

    /**
     * Current stage of the learning object in its associated path
     */
    @SerialName("path_stage")
    val pathStage: String? = null,

    /**
     * Maximum number of retakes allowed
     */
    @SerialName("max_retakes")
    val maxRetakes: Int? = null,

    /**
     * Whether retakes are allowed
     */
    @SerialName("can_retake")
    val canRetake: Boolean? = null
) : java.io.Serializable

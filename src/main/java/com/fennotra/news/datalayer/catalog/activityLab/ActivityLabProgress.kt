package com.fennotra.news.datalayer.catalog.activityLab

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The data class representing a Learning Object Progress Payload as expected from api services.
 *
 * Keys are mapped to snake_case names via [SerialName].
 *
 * @param idFromService The activity id from service.
 * @param activityType The Type of Activity from service.
 * @param timeSpend The time spent in seconds.
 * @param labId The resource id from service.
 * @param progressId The learning object progress id.
 * @param data The data object for this progress.
 */

@Serializable
data class ActivityLabProgress(
    @SerialName("activity_id_from_service")
    val idFromService: String,
    @SerialName("type")
    val activityType: String,
    @SerialName("seconds_elapsed")
    val timeSpend: Int,
    @SerialName("resource_from_service")
    val labId: String,
    @SerialName("learning_object_progress_id")
    val progressId: String,
    val data: ChallengesData
)

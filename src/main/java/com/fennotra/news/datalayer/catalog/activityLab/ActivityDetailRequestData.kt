/*
 * Holds four string identifiers for one activity request, written under snake_case JSON keys and
 * also Java-serializable through java.io.Serializable.
 */
package com.fennotra.news.datalayer.catalog.activityLab

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActivityDetailRequestData(
    @SerialName("resource_uuid")
    val resourceUuid: String,

    @SerialName("resource_version")
    val resourceVersion: String,

    @SerialName("activity_slug")
    val activitySlug: String,

    @SerialName("progress_id")
    val progressId: String
) : java.io.Serializable

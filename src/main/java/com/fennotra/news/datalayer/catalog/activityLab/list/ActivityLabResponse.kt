/*
 * Holds one lab entry as decoded from the list response; JSON "id" becomes labId and "api_version"
 * becomes apiVersion.
 */
package com.fennotra.news.datalayer.catalog.activityLab.list

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActivityLabResponse(
    val title: String,
    @SerialName("api_version")
    val apiVersion: String,
    val version: String,
    @SerialName("id")
    val labId: String,
    val intro: String,
    val thumbnail: String,
) : java.io.Serializable

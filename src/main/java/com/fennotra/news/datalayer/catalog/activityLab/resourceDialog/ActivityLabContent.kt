/*
 * Groups optional video, audio, image and text parts; each defaults to a fresh default instance
 * but can be set to null.
 */
package com.fennotra.news.datalayer.catalog.activityLab.resourceDialog

import kotlinx.serialization.Serializable

@Serializable
data class ActivityLabContent(
    val video: ActivityLabVideo? = ActivityLabVideo(),
    val audio: ActivityLabAudio? = ActivityLabAudio(),
    val image: ActivityLabImage? = ActivityLabImage(),
    val text: ActivityLabText? = ActivityLabText(),
) : java.io.Serializable

/*
 * Describes one picture-swipe item decoded with kotlinx.serialization: an image, its correct
 * label, the distractor answers, and optional context, audio, definition and image attribution
 * data.
 */
package com.fennotra.news.datalayer.catalog.activities.swipe.pictureSwipe

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only image_url, label and distractors must be present when decoding; any other key may be absent
 * and then decodes to null. Renaming a property leaves the keys unchanged, while editing a
 * SerialName changes which key is read.
 */
@Serializable
data class PictureSwipeKeyword(
    @SerialName("image_url")           val imageUrl                 : String,
    @SerialName("label")               val correctAnswer            : String,
    @SerialName("distractors")         val incorrectAnswers         : List<String>,
    val context                        : String?         = null,
    @SerialName("audio_url")           val audioUrl                 : String?         = null,
    val keyword                        : String?         = null,
    val definition                     : String?         = null,
    @SerialName("challenge_id")        val challengeId               : String?         = null,
    @SerialName("image_license")       val imageLicense              : String?         = null,
    @SerialName("image_attribution")   val imageAttribution          : String?         = null,
    @SerialName("original_image_url")  val originalImageUrl          : String?         = null,
    @SerialName("image_original_page_url") val imageOriginalPageUrl  : String?         = null
) : java.io.Serializable

package com.fennotra.news.datalayer.catalog.activities.pictureHunt

import com.fennotra.news.model.MediaType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property except maxAnswerAttempts and neutralFeedbackBehavior has a default, so keys
 * absent from the JSON decode as empty strings, zero, false or IMAGES. Those two have none, so a
 * payload lacking either fails to decode.
 */
@Serializable
data class PictureHuntLabResponse(
	@SerialName("id")
	val labId: String = "",
	@SerialName("activity_id_from_service")
	val idFromService: String = "",
	val title: String = "",
	val language: String = "",
	@SerialName("date_published")
	val datePublished: String = "",
	@SerialName("date_timezone")
	val dateTimezone : String = "",
	val type: String = "",
	@SerialName("min_quantum")
	val minQuantum: Double = 0.0,
	@SerialName("max_quantum")
	val maxQuantum: Double = 0.0,
	@SerialName("api_version")
	val apiVersion: String = "",
	val body: String = "",
	@SerialName("background_image")
	val backgroundImage: String = "",
	@SerialName("source")
	val copyright: String = "",
	val published: Boolean = false,
	val tags: List<String> = emptyList(),
	val intro: String = "",
	@SerialName("level_name")
	val levelName: String = "",
	@SerialName("media_type")
	val mediaType : MediaType = MediaType.IMAGES,
	val thumbnail: String = "",
	val capabilities: PictureHuntCapabilities = PictureHuntCapabilities(),
	@SerialName("max_answer_attempts")
	val maxAnswerAttempts: Int,
	@SerialName("neutral_feedback_behavior")
	val neutralFeedbackBehavior: Boolean


): java.io.Serializable

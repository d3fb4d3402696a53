/*
 * Holds one tutor's profile decoded from JSON; the defaults let absent keys decode as empty
 * strings, false, null or an empty list.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * kotlinx handles JSON, mapping the snake_case keys image_url_mobile and tutor_id, while
 * java.io.Serializable allows Java serialization; times is the only var, so it can be replaced
 * after decoding.
 */
@Serializable
data class Teacher(
    val languages: String  = "",
    val name: String = "",
    @SerialName("image_url_mobile")
    val imageUrlMobile: String? = null,
    val teaching: String = "",
    val personal: String = "",
    val nationality: String = "",
    val location: String = "",
    val education: String = "",
    val certification: Boolean = false,
    val specialty: String = "",
    @SerialName("tutor_id")
    val tutorId: String = "",
    var times: List<String> = emptyList()
) : java.io.Serializable

/*
 * Holds a tutor profile for kotlinx JSON and Java serialization; because every property has a
 * default, JSON may omit any key.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
class Tutor: java.io.Serializable {
    var certification = false
    var education = ""
    /**
     * JSON uses snake_case keys, mapped here by SerialName.
     */
    @SerialName("image_url_mobile")
    var imageUrlMobile: String? = null
    var languages = ""
    var name = ""
    var nationality = ""
    var personal = ""
    var proficiency: IntArray? = null
    var specialty = ""
    var teaching = ""
    @SerialName("tutor_id")
    var tutorId = ""
    var times: Array<String>? = null
}

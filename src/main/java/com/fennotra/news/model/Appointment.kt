/*
 * Models one appointment decoded from JSON, with a nested tutor and optional feedback from each
 * side; every property has a default, so absent keys fall back to it.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Appointment : java.io.Serializable {

    /**
     * Maps the JSON key _id onto id.
     */
    @SerialName("_id")
    var id: String = ""

    var focus: String = ""

    var status: String = ""

    var time: String = ""

    var topics: String = ""

    var duration: Int = 0

    var tutor: Tutor = Tutor()

    @SerialName("tutor_feedback")
    var tutorFeedback: TutorFeedback? = null

    @SerialName("user_feedback")
    var userFeedback:UserFeedback? = null

    fun isCancelled(): Boolean = false
}

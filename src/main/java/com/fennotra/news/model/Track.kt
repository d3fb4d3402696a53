/*
 * Holds a learning track with Java and kotlinx serialization, so both need field defaults.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Track : java.io.Serializable {

    var goal: VoxyUnit? = null
    /**
     * Maps the "_id" key and stays empty until decoded.
     */
    @SerialName("_id") var id: String = ""
    var lessons: List<Lesson> = listOf()
    var status: String? = null
    @SerialName("total_lesson_count") var totalLessonCount: Int = 0

}

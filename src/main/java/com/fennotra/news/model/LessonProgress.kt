/*
 * Lesson progress decoded from JSON and also Java-serializable. The activity list defaults to
 * empty when its key is absent.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LessonProgress: java.io.Serializable {
    var id: Int = 0
    @SerialName("activity_progresses") var activityProgresses: List<ActivityProgress> = emptyList()
}

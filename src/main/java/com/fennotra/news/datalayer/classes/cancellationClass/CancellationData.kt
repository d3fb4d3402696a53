/*
 * Holds the details of one class cancellation, with a default for every field so an empty instance
 * can be built. It implements java.io.Serializable so it can be written with Java serialization.
 */
package com.fennotra.news.datalayer.classes.cancellationClass

import com.fennotra.news.view.classes.model.MyClassesType
import java.io.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The defaults are a zero-minute duration, the UNKNOWN class type, canCancelWithoutPenalty set to
 * true and cancelHours set to 24.
 */
data class CancellationData(
    val teacherId: String = "",
    val teacherName: String = "",
    val teacherImageUrl: String = "",
    val scheduledClassTime: String = "",
    val cancellationReason: String = "",
    val cancellationReasonServerKey: String = "",
    val durationMinutes: Duration = 0.toDuration(DurationUnit.MINUTES),
    val classId: String = "",
    val classType: MyClassesType = MyClassesType.UNKNOWN,
    val canCancelWithoutPenalty: Boolean = true,
    val cancelHours: Int = 24
) : Serializable

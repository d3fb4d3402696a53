package com.fennotra.news.datalayer.classes.bookingClass

import com.fennotra.news.datalayer.classes.ClassFocus
import com.fennotra.news.view.classes.model.MyClassesType
import java.io.Serializable

/**
 * What the booking flow gathers screen by screen: the teacher (passed in as the "booking_data"
 * extra), the chosen slot and length, the focus, and, when a class is being rescheduled, the id
 * of the class to dismiss first. Every field has a default, so BookingData() is an empty booking.
 */
data class BookingData(
    val teacherId: String = "",
    val teacherName: String = "",
    val teacherImageUrl: String = "",
    val classType: MyClassesType = MyClassesType.PRIVATE,
    val bookingTimeSlotSummary: String = "",
    val bookingClassFocusSummary: String = "",
    val scheduledClassTime: String = "",
    val lessonDuration: Int = 0,
    val creditsUsed: Int = 0,
    val availableClassFocuses: List<ClassFocus> = emptyList(),
    val selectedClassFocus: ClassFocus = ClassFocus(),
    val goalPreferences: String = "",
    val hasReadCancellationPolicy: Boolean = false,
    val classCancellationId: String = ""
) : Serializable

/*
 * Wraps the appointment list, which stays null when the payload omits it.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
class AppointmentResponse {

    var appointments: List<Appointment>? = null
}

/*
 * Serializable holder for a list of Teacher values, which defaults to empty when the field is
 * absent.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
class AvailableTeachers(
    var tutors: List<Teacher> = listOf()
)

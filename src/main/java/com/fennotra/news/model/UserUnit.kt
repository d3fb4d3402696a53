/*
 * Maps a unit's snake_case progress fields to properties and fills in a default for any missing
 * field.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("sequenced_unit")
@Serializable
data class UserUnit(
    @SerialName("number_of_completed_lessons") val numberOfCompletedLessons: Int = 0,
    val status: CurriculumStatus = CurriculumStatus.NOT_ENROLLED,
    @SerialName("track_status") val trackStatus: UnitStatus = UnitStatus.INCOMPLETE,
    @SerialName("unit_id") val unitId: Int = 0
) : UserCatalog() {

    /**
     * Reports unitId as the catalog id, so a record without unit_id gives 0.
     */
    override val actualId: Int get() = unitId

}

/*
 * Serializable per-unit record of completed lessons and two statuses; every field has a default,
 * so JSON missing any key still decodes.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("dynamic_unit")
@Serializable
data class UserDynamicUnit(
	@SerialName("number_of_completed_lessons")
	val numberOfCompletedLessons: Int = 0,
	val status: CurriculumStatus = CurriculumStatus.NOT_ENROLLED,
	@SerialName("track_status")
	val trackStatus: UnitStatus = UnitStatus.INCOMPLETE,
	@SerialName("unit_id")
	val unitId: Int = 0
) : UserCatalog() {
	/**
	 * Supplies the inherited id from unitId, so it is 0 when unit_id is absent.
	 */
	override val actualId: Int
		get() = unitId
}

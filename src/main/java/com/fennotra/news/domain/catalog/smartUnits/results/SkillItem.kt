/*
 * Bundles one skill's title, icon resource id, progress percent and status.
 */
package com.fennotra.news.domain.catalog.smartUnits.results

data class SkillItem(
    val title: String,
    val iconRes: Int,
    val progressPercent: Int,
    val status: SkillStatus
)

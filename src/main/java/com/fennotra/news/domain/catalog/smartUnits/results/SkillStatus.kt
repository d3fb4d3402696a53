/*
 * Classifies a skill as best, average or worst, else unknown.
 */
package com.fennotra.news.domain.catalog.smartUnits.results

enum class SkillStatus {
    BEST, AVERAGE, WORST, UNKNOWN
}

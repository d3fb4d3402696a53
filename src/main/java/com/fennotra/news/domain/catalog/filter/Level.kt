/*
 * A fixed set of learner levels, each with a display string resource and a server key. LevelKt's
 * toFilterType wraps one into a FilterType.Level.
 */
package com.fennotra.news.domain.catalog.filter

import androidx.annotation.StringRes
import com.fennotra.news.R

enum class Level(
    @StringRes val stringRes: Int,
    val serverKey: String,
) {
    /**
     * Declaration order sets ordinal and values() order, so the levels run from BEGINNER up to
     * ADVANCED.
     */
    BEGINNER(R.string.beginner, serverKey = "103"),
    HIGH_BEGINNER(R.string.high_beginner, serverKey = "104"),
    LOW_INTERMEDIATE(R.string.low_intermediate, serverKey = "105"),
    INTERMEDIATE(R.string.intermediate, serverKey = "106"),
    HIGH_INTERMEDIATE(R.string.high_intermediate, serverKey = "107"),
    LOW_ADVANCED(R.string.low_advanced, serverKey = "108"),
    ADVANCED(R.string.advanced, serverKey = "109"),
}

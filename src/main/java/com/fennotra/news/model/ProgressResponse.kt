/*
 * Models a progress payload as kotlinx-serializable classes: a map from string keys (JSON name
 * _recent_activity_per_day) to per-category activity records, each holding answer counts,
 * completed activities and a last-modified string.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ProgressResponse() {

    @Serializable
    class RecentActivities() {
        var grammar: RecentActivityType? = null
        var reading: RecentActivityType? = null
        var listening: RecentActivityType? = null
        var vocabulary: RecentActivityType? = null
        var total: RecentActivityType? = null
        var speaking: RecentActivityType? = null
        var writing: RecentActivityType? = null
        /**
         * Keyed records sit beside the fixed named categories.
         */
        var types: HashMap<String, RecentActivityType>? = null
    }

    @Serializable
    class RecentActivityType() {
        /**
         * The counters default to 0, so a missing key decodes as zero, not null.
         */
        @SerialName("correct_answers") var correctAnswers: Int = 0
        @SerialName("last_modified") var lastModified: String? = null
        @SerialName("total_answers") var totalAnswers: Int = 0
        @SerialName("activities_completed") var activitiesCompleted: Int = 0
    }

    @SerialName("_recent_activity_per_day") var days: HashMap<String,RecentActivities>? = null

}

/*
 * Decodes per-activity settings with kotlinx.serialization, one nullable ActivityConfig per
 * activity kind, each read from the JSON key matching its property name.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ActivityConfigResponse {
    /**
     * The null defaults make every key optional, so absent keys decode to null.
     */
    var sentencejumble: ActivityConfig? = null
    var quizzes: ActivityConfig? = null
    var wordmatch: ActivityConfig? = null
    var audiowordmatch: ActivityConfig? = null
    var wordscramble: ActivityConfig? = null
    var flashcard: ActivityConfig? = null
    var imagetagger: ActivityConfig? = null
    var missingwords: ActivityConfig? = null
    var memorygame: ActivityConfig? = null
    var quiz: ActivityConfig? = null
    var listeningcomprehension: ActivityConfig? = null
    var bubblegame: ActivityConfig? = null

    /**
     * The hyphenated JSON key isn't a legal Kotlin identifier, so it is mapped explicitly.
     */
    @SerialName("timestampquiz-advanced")
    var timestampquizAdvanced: ActivityConfig? = null
}

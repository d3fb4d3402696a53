/*
 * One transcript text with its actor and start and end values, serializable through kotlinx and
 * Java.
 */
package com.fennotra.news.datalayer.catalog.activities.quiz

import kotlinx.serialization.Serializable

@Serializable
data class TranscriptSegment(
    val text: String = "",
    val start: Int = 0,
    val end: Int = 0,
    val actor: String = "",
) : java.io.Serializable

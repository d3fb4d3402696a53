/*
 * Carries text and an audio file path, the input to postPronunciationRecord.
 */
package com.fennotra.news.domain.catalog.activityLab.pronunciation

data class PostRecordData(
    val text: String,
    val audioFilePath: String,
)

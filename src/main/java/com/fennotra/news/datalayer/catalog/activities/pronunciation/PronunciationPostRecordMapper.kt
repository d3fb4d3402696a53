/*
 * Converts a pronunciation post-record response into domain feedback.
 */
package com.fennotra.news.datalayer.catalog.activities.pronunciation

import com.fennotra.news.domain.catalog.activityLab.pronunciation.PronunciationFeedback

/**
 * Correctness comes solely from primaryStressSuccess; the stressed syllable is copied unchanged.
 */
fun PronunciationPostRecordResponse.mapToPronunciationFeedback(): PronunciationFeedback =
    PronunciationFeedback(
        isCorrect = primaryStressSuccess,
        primaryStressSyllable = primaryStressSyllable,
    )

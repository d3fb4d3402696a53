/*
 * Declares one suspending call that takes PostRecordData and returns a VoxyResult of
 * PronunciationFeedback and VoxyError.
 */
package com.fennotra.news.domain.catalog.activityLab.pronunciation

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult

interface PronunciationFeedbackRepository {
    suspend fun postPronunciationRecord(data: PostRecordData): VoxyResult<PronunciationFeedback, VoxyError>
}

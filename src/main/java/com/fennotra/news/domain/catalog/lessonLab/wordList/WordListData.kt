/*
 * Pairs keywords with resource dialog data; Java serialization of this class fails at runtime
 * unless both field types are serializable.
 */
package com.fennotra.news.domain.catalog.lessonLab.wordList

import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import java.io.Serializable

data class WordListData(
    val keywords: List<ActivityLabKeyword>,
    val resourceDialogData: ResourceDialogData,
) : Serializable

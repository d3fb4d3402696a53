/*
 * Holds what the content overview screen renders: the loading flag, the loaded resource, and the
 * actor and caption text of the current transcript segment.
 */
package com.fennotra.news.view.lessonLab.contentOverview

import com.fennotra.news.domain.catalog.lessonLab.contentOverview.ContentOverviewResource
import com.fennotra.news.view.base.ViewState

data class ContentOverviewViewState(
    val isLoading: Boolean = true,
    val resource: ContentOverviewResource? = null,
    val currentSubtitlesIndex: Int = 0,
    val actor: String = "",
    val subtitles: String = "",
    val currentIndex: Int = 0
) : ViewState

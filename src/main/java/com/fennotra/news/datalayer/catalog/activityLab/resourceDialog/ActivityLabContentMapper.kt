package com.fennotra.news.datalayer.catalog.activityLab.resourceDialog

import com.fennotra.news.R
import com.fennotra.news.domain.catalog.activityLab.resourceDialog.CopyrightItem

fun ActivityLabContent.toCopyrightItems(): List<CopyrightItem> = buildList {
    // A null part or an empty source is skipped, so the list holds zero to four items.
    video?.source?.takeIf { it.isNotEmpty() }?.let { add(CopyrightItem(R.string.video, it)) }
    audio?.source?.takeIf { it.isNotEmpty() }?.let { add(CopyrightItem(R.string.audio, it)) }
    image?.source?.takeIf { it.isNotEmpty() }?.let { add(CopyrightItem(R.string.image, it)) }
    text?.source?.takeIf { it.isNotEmpty() }?.let { add(CopyrightItem(R.string.text, it)) }
}

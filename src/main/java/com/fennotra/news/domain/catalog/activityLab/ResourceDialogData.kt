package com.fennotra.news.domain.catalog.activityLab

import com.fennotra.news.domain.catalog.activityLab.resourceDialog.CopyrightItem
import java.io.Serializable

data class ResourceDialogData(
    val copyrights: List<CopyrightItem>,
    val datePublished: String
) : Serializable

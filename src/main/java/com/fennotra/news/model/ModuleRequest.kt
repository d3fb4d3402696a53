/*
 * Wraps an optional module for serialization; a missing module decodes as null.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
data class ModuleRequest(
    val module: NeedsAnalysisProgress.Module ?= null
) : java.io.Serializable

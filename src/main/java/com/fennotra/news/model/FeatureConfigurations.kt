/*
 * A decoded configuration that pairs a slug with a list of feature sets; both fields are optional.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
class FeatureConfigurations {
    val slug: String = ""
    val features: List<FeatureSet> = listOf()
}

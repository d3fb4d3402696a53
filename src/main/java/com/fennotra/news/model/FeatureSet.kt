/*
 * A decoded feature set whose only field is its slug, which defaults to empty.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
class FeatureSet {
    val slug: String = ""
}

/*
 * Holds one x,y point, serializable by both kotlinx and Java serialization.
 */
package com.fennotra.news.datalayer.catalog.activities.pictureHunt

import kotlinx.serialization.Serializable

/**
 * Missing coordinates decode as 0.0 through the defaults.
 */
@Serializable
data class Corner(
    var x: Double = 0.0,
    var y: Double = 0.0
) : java.io.Serializable

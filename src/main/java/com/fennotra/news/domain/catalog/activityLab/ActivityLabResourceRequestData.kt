/*
 * Identifies an activity lab resource by id and version. Implements Java Serializable.
 */
package com.fennotra.news.domain.catalog.activityLab

import java.io.Serializable

data class ActivityLabResourceRequestData(val id: String, val version: String) : Serializable

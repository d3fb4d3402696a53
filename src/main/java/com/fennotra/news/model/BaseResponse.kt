/*
 * Generic serializable wrapper holding a results list, which defaults to empty when the field is
 * absent.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
class BaseResponse<T>(
    var results: List<T> = arrayListOf()
)

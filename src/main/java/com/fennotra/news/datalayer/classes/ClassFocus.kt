/*
 * Pairs a string resource with two server keys; all fields have defaults, so ClassFocus() is
 * valid.
 */
package com.fennotra.news.datalayer.classes

import com.fennotra.news.R
import java.io.Serializable

data class ClassFocus(
    val stringRes: Int = R.string.one_space,
    val serverReceiveKey: String = "",
    val serverUpdateKey: String = ""
): Serializable

/*
 * Pairs each class kind with its type string and the resources for its plain title and its "with"
 * title. PRIVATE's type string is "1_1".
 */
package com.fennotra.news.view.classes.model

import androidx.annotation.StringRes
import com.fennotra.news.R

enum class MyClassesType(
    val type: String,
    @StringRes val classTitleRes: Int,
    @StringRes val classWithTitleRes: Int,
) {
    PRIVATE("1_1", R.string.private_class, R.string.private_class_with),
    GROUP("GROUP", R.string.group_class, R.string.group_class_with),
    UNKNOWN("UNKNOWN", R.string.unknown_class, R.string.class_with);
}

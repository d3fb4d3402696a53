/*
 * Rows of the class list: either a month-year heading or a class with a join-button flag that is
 * hidden by default.
 */
package com.fennotra.news.view.classes.myClasses.myClassesList.adapter

import com.fennotra.news.view.classes.model.MyClassData

sealed class MyClassItem {

    data class SeparatorItem(val monthYearText: String) : MyClassItem()

    data class MyClassDataItem(
        val classData: MyClassData,
        val shouldShowJoinButton: Boolean = false,
    ) : MyClassItem()

}

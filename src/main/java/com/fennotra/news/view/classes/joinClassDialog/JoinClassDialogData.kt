/*
 * Holds the teacher, start time and join details for one class; Serializable so it can be passed
 * inside a Bundle.
 */
package com.fennotra.news.view.classes.joinClassDialog

import java.io.Serializable

data class JoinClassDialogData(
    val teacherImageUrl:String = "",
    val teacherName:String = "",
    val startTime:String = "",
    val classId:String = "",
    val classJoinUrl:String = "",
    val isGroup:Boolean = false,
) : Serializable

/*
 * Converts a decoded teacher into the Teacher model the view layer uses.
 */
package com.fennotra.news.datalayer.classes.teachers

import com.fennotra.news.view.classes.teachers.adapter.Teacher

fun TeacherResponse.mapToTeacher(): Teacher {
    // language is the first spoken language or null; additionalLanguagesCount is size minus one,
    // so three languages give 2 and an empty list gives -1.
    return Teacher(
        emailHash = this.emailHash,
        imageUrl = this.imageUrl,
        videoUrl = this.videoUrl,
        name = this.name,
        expert = this.expert,
        score = this.score,
        mentored = this.mentored,
        profileInfo = this.profileInfo,
        accent = this.accent,
        language = this.spokenLanguages.firstOrNull(),
        additionalLanguagesCount = this.spokenLanguages.size - 1
    )
}

/*
 * Persists a track in Realm as JSON with a list of stored lessons, and picks the lesson to resume.
 */
package com.fennotra.news.datalayer

import com.fennotra.news.mixin.json
import com.fennotra.news.model.Track
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import kotlinx.serialization.encodeToString

open class RTrack() : RealmObject() {
    @PrimaryKey
    var id: String = ""
    var lessons: RealmList<RLesson> = RealmList()
    var isBonusLesson: Boolean = false
    var track: String = ""

    constructor(track: Track, isBonusLesson: Boolean) : this() {
        id = track.id
        this.track =json.encodeToString(track)
        // Only the first lesson that has a resource is stored, fully cached; a track with no such
        // lesson gets an empty list.
        track.lessons.firstOrNull { it.resource != null }?.let {
            this.lessons.add(
                RLesson(
                    lesson = it,
                    isFullCached = true,
                    isPractice = false
                )
            )
        }
        this.isBonusLesson = isBonusLesson
    }

    fun getCurrentLesson(): RLesson? {
        if (lessons.isEmpty()) return null
        // Returns the first incomplete lesson, or the last one when all are complete; an empty
        // list gives null.
        return lessons.firstOrNull { !it.isComplete() } ?: lessons.last()
    }

    // Property form of getCurrentLesson(), as callers read it
    val currentLesson: RLesson?
        @JvmName("currentLessonValue") get() = getCurrentLesson()
}

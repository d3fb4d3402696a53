/*
 * Persists a lesson in Realm as JSON plus its cached resource, activity lists and progress, and
 * derives progress and completion from those lists. Its getters return null or empty values once
 * the object is no longer valid.
 */
package com.fennotra.news.datalayer

import com.fennotra.news.mixin.json
import com.fennotra.news.model.Lesson
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey
import kotlinx.serialization.encodeToString

open class RLesson() : RealmObject() {
    @PrimaryKey
    var id: String = ""
    var activitySequence: RealmList<String> = RealmList()
    var activities: RealmList<RActivity> = RealmList()
    var lessonProgress: RLessonProgress? = null
        get() = if (isValid) field else null
    var complete: Boolean = false
    var activityDifficulty: String = "medium"
        get() = if (isValid) field else ""
    /**
     * Realm fills this with the tracks whose lessons list holds this lesson.
     */
    @LinkingObjects("lessons")
    val track: RealmResults<RTrack>? = null
    var lesson: String = ""
    var resource: CachedVoxyResource? = null

    constructor(
        lesson: Lesson,
        isFullCached: Boolean = false,
        isPractice: Boolean = false
    ) : this() {
        // Both id and resource come from lesson.resource, so a lesson without a resource throws a
        // null-pointer exception here.
        id = lesson.resource!!.id
        this.lesson = json.encodeToString(lesson)
        this.resource = CachedVoxyResource(lesson.resource!!, isFullCached, isPractice)
        activitySequence.addAll(lesson.activitySequence)
        activities.addAll(lesson.activities.map { RActivity(it) })
        if (lesson.lessonProgress != null)
            lessonProgress = RLessonProgress(lesson.lessonProgress!!)
        complete = lesson.complete
        activityDifficulty = lesson.activityDifficulty
    }

    /**
     * Counts the recorded activities; if that list is invalid, it falls back to the sequence
     * length, then to 0.
     */
    fun getProgress(): Int {
        return if (activities.isValid) activities.size
        else if (activitySequence.isValid) activitySequence.size
        else 0
    }

    // Property forms of getProgress() and isComplete(), as callers read them
    val progress: Int
        @JvmName("progressValue") get() = getProgress()

    val isComplete: Boolean
        @JvmName("isCompleteValue") get() = isComplete()

    /**
     * True when the activity count equals the sequence length, e.g. 5 of 5; 3 of 5 gives false.
     * Any exception while reading counts as complete.
     */
    fun isComplete(): Boolean {
        return runCatching { getProgress() == activitySequence.size }.getOrDefault(true)
    }

    /**
     * Clears activities in a write transaction on the default Realm, so afterwards isComplete() is
     * false unless the sequence is empty.
     */
    fun removeProgress() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                activities.clear()
            }
        }
    }
}

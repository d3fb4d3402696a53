/*
 * Realm form of a lesson's server progress, built from LessonProgress.
 */
package com.fennotra.news.datalayer

import com.fennotra.news.model.LessonProgress
import io.realm.RealmList
import io.realm.RealmObject

/** The server's progress record of a cached lesson, with one entry per activity. */
open class RLessonProgress() : RealmObject() {
    var id: Int = 0
    var activityProgresses: RealmList<RActivityProgress> = RealmList()

    constructor(progress: LessonProgress) : this() {
        id = progress.id
        // Only each activity progress's id is stored, one RActivityProgress per entry.
        progress.activityProgresses.forEach { activityProgresses.add(RActivityProgress(it.id)) }
    }
}

/**
 * The default id 0 gives Realm its no-argument constructor.
 */
open class RActivityProgress(var id: Int = 0) : RealmObject()

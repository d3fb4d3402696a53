/*
 * Realm copies of a finished activity's score and per-word results, built from the model Activity.
 */
package com.fennotra.news.datalayer

import com.fennotra.news.model.Activity
import io.realm.RealmList
import io.realm.RealmObject

/** A finished activity of a cached lesson: its score and how each word went. */
open class RActivity() : RealmObject() {
    var correctAnswers: Int = 0
    var totalAnswers: Int = 0
    /**
     * Empty after the no-argument constructor Realm uses.
     */
    var wordPerformance: RealmList<RWordPerformance> = RealmList()

    /**
     * Copies both counts, then appends one RWordPerformance per wordPerformance entry in iteration
     * order.
     */
    constructor(activity: Activity) : this() {
        correctAnswers = activity.correctAnswers
        totalAnswers = activity.totalAnswers
        activity.wordPerformance.forEach { (word, known) -> wordPerformance.add(RWordPerformance(word, known)) }
    }
}

/** Whether a word was answered right in an activity. */
open class RWordPerformance(
    var word: String = "",
    var correct: Boolean = false,
) : RealmObject()

/*
 * Contract between legacy activity screens and the object hosting them. It exposes the current
 * resource's content and the strings and quizzes to practise, plus callbacks that report results.
 * Every method has an empty default body, so an implementer overrides only the variants it needs,
 * and calls to the others do nothing.
 */
package com.fennotra.news.view.legacyActivities

import com.fennotra.news.datalayer.ResourceHelperRx
import com.fennotra.news.mixin.Vars
import com.fennotra.news.model.ActivityCompleteInfo
import com.fennotra.news.model.Quiz
import com.fennotra.news.model.VoxyString

interface ActivityHandler {
    val resourceHelper: ResourceHelperRx?
    val allStrings: List<VoxyString>
    val quizzes: List<Quiz>
    var correctStrings: ArrayList<String>

    val resourceTitle: String
    val resourceId: String
    val audio: String?
    val body: String
    val difficulty: String

    /**
     * Results are reported either as correct and incorrect counts or as lists of word strings, and
     * each form can also take extra completion info.
     */
    fun finishCurrentActivity(correct: Int, incorrect: Int, type: Vars.EActivityType) {}
    fun finishCurrentActivity(correct: Int, incorrect: Int, type: Vars.EActivityType, extra: ActivityCompleteInfo) {}
    fun finishCurrentActivity(
        correctWordKeys: ArrayList<VoxyString>,
        incorrectWordKeys: ArrayList<VoxyString>,
        type: Vars.EActivityType
    ) {}

    fun finishCurrentActivity(
        correctWordKeys: ArrayList<VoxyString>,
        incorrectWordKeys: ArrayList<VoxyString>,
        type: Vars.EActivityType,
        extra: ActivityCompleteInfo
    ) {}

    fun simplifiedFinishCurrentActivity() {}
    fun showWordList(word: String) {}
}

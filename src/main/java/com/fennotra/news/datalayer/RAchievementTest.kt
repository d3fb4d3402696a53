/*
 * Persists an achievement test in Realm as its JSON encoding, keyed by track id, with one cached
 * resource per question built from the summary id; getTest decodes the JSON and copies each
 * question's id back from the resource whose stringKey matches.
 */
package com.fennotra.news.datalayer

import com.fennotra.news.mixin.json
import com.fennotra.news.model.AchievementTest
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

open class RAchievementTest(): RealmObject() {
    @PrimaryKey
    var trackId: String = ""
    var test: String = ""
    var resources: RealmList<CachedVoxyResource> = RealmList()

    constructor(test: AchievementTest, summaryId: String) : this() {
        trackId = test.trackId
        this.test = json.encodeToString(test)

        test.questions.forEach {
            this.resources.add(CachedVoxyResource(it, summaryId))
        }
    }

    // Decodes the stored test and restores each question's id from its cached resource
    fun getTest(): AchievementTest {
        // Every question needs a resource with the same stringKey or the !! throws; with duplicate
        // keys the first match wins.
        return json.decodeFromString<AchievementTest>(test).apply {
            this.questions.forEach { question ->
                question.id = resources.find { it.stringKey == question.stringKey }!!.id
            }
        }
    }


}

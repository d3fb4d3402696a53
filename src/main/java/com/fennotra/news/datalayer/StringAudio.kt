/*
 * Realm record of a word or phrase audio and the resources using it.
 */
package com.fennotra.news.datalayer

import io.realm.RealmList
import io.realm.RealmObject

/**
 * The audio of a word or phrase: its url, the downloaded file once there is one, and the ids of
 * the cached resources that use it.
 */
open class StringAudio(
    link: String = "",
    vocabId: String = "",
    var file: String? = null,
) : RealmObject() {
    var url: String = link
    var resIds: RealmList<String> = RealmList()

    /**
     * An empty vocabId, as with Realm's all-default construction, leaves resIds empty.
     */
    init {
        if (vocabId.isNotEmpty()) resIds.add(vocabId)
    }
}

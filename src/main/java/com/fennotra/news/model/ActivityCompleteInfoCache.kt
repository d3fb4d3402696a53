/*
 * Realm record that stores one ActivityCompleteInfo as a JSON string, keyed by its creation time,
 * with a failure count that starts at zero.
 */
package com.fennotra.news.model

import com.fennotra.news.mixin.json
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ActivityCompleteInfoCache() : RealmObject() {
    @PrimaryKey
    var time: String = ""

    var data: String = ""

    var resId: String = ""

    var failCounter: Int = 0

    constructor(data: ActivityCompleteInfo) : this() {
        this.data = json.encodeToString(ActivityCompleteInfo.serializer(), data)
        // The current epoch milliseconds, as text, become the primary key.
        this.time = System.currentTimeMillis().toString()
        // A null resourceId is stored as an empty string because this field is non-null.
        this.resId = data.resourceId ?: ""
        this.failCounter = 0 // Initialize fail counter
    }
}

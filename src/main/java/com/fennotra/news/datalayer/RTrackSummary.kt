/*
 * Stores a track summary in Realm as JSON keyed by its id; the constructor leaves the track link
 * unset.
 */
package com.fennotra.news.datalayer

import com.fennotra.news.mixin.json
import com.fennotra.news.model.TrackSummary
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import kotlinx.serialization.encodeToString

open class RTrackSummary() : RealmObject() {
    @PrimaryKey
    var id: String = ""
    var summary: String = ""
    var track: RTrack? = null

    constructor(track: TrackSummary): this() {
        id = track.id
        summary = json.encodeToString(track)
    }
}

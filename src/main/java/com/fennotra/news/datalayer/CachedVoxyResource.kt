package com.fennotra.news.datalayer

import com.fennotra.news.mixin.json
import com.fennotra.news.model.Question
import com.fennotra.news.model.VoxyResource
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * Realm entity cached per resource id; the secondary constructors fill the audio list and
 * serialized JSON from the model.
 */
open class CachedVoxyResource : RealmObject {

    @PrimaryKey
    var id: String = ""
    var resourceJson: String = ""
    var audio: String? = null
    var video: String? = null
    var photo: String? = null
    var stringsAudio: RealmList<StringAudio> = RealmList()
    var trackId: String = ""
    // writes are ignored once the object is no longer valid
    var loadingState: Int = 2
        set(value) {
            if (isValid) {
                field = value
            }
        }
    var isPractice: Boolean = false
    var imgresPreview: String? = null
    var todoThumbnail: String? = null

    var stringKey: String = ""
    var isQuestion: Boolean = false

    /** The resource's title, read from its stored JSON; null for a question or a resource not stored yet. */
    val title: String?
        get() = if (isQuestion || resourceJson.isEmpty()) null else json.decodeFromString<VoxyResource>(resourceJson).title

    constructor() {
        id = ""
        resourceJson = ""
        stringsAudio = RealmList()
        loadingState = 2
        trackId = ""
        stringKey = ""
    }

    constructor(resource: VoxyResource, trackId: String) : this() {
        this.id = resource.id
        this.trackId = trackId
        this.resourceJson = json.encodeToString(resource)
        this.stringsAudio = RealmList()
        // Each string's audio is stored first, then every distractor's audio; a null audioUrl
        // throws and aborts construction.
        this.stringsAudio.addAll(resource.strings.map { StringAudio(it.audioUrl!!, this.id) })

        resource.strings.forEach {
            it.distractors.all.forEach {
                this.stringsAudio.add(
                    StringAudio(it.audioUrl!!, this.id)
                )
            }
        }
    }

    /**
     * Entries built here carry an empty trackId; loadingState becomes 1 when fully cached,
     * otherwise 3.
     */
    constructor(resource: VoxyResource, isFullCached: Boolean = false, isPractice: Boolean = false) : this() {
        this.id = resource.id
        this.trackId = ""
        this.resourceJson = json.encodeToString(resource)
        this.stringsAudio = RealmList()
        this.stringsAudio.addAll(resource.strings.map { StringAudio(it.audioUrl!!, this.id) })

        resource.strings.forEach {
            it.distractors.all.forEach {
                this.stringsAudio.add(
                    StringAudio(it.audioUrl!!, this.id)
                )
            }
        }

        this.loadingState = if (isFullCached) 1 else 3
        this.isPractice = isPractice
    }

    constructor(id: String, trackId: String) : this() {
        this.id = id
        this.trackId = trackId
    }

    constructor(question: Question, trackId: String) : this() {
        // The id is twelve characters cut after the leading "0." of a random double, e.g.
        // 0.123456789012345 gives "123456789012".
        this.id = Math.random().toString().substring(2, 14)
        this.trackId = trackId
        this.resourceJson = json.encodeToString(question)
        this.stringsAudio = RealmList()
        this.stringsAudio.addAll(question.strings.map { StringAudio(it.audioUrl!!, this.id) })

        question.strings.forEach {
            it.distractors.all.forEach {
                this.stringsAudio.add(
                    StringAudio(it.audioUrl!!, this.id)
                )
            }
        }
        // The question's own string audio is optional and appended last, only when present.
        if(question.string?.audioUrl!=null) {
            this.stringsAudio.add(
                StringAudio(question.string?.audioUrl!!, this.id)
            )
        }

        // stringKey must be non-null here or construction throws.
        this.stringKey = question.stringKey!!
        this.loadingState = 0
        this.isQuestion = true
    }
}

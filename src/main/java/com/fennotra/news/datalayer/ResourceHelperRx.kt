/*
 * Wraps one resource, identified by id, and answers reads about it from two sources: a Realm
 * record watched live, and an in-memory VoxyResource given to one of the other constructors. Every
 * constructor passes through the id constructor, which starts the Realm watch in init and then
 * seeds the cached record from the data helper. Reads go through getResourceNullable, which
 * prefers the decoded JSON of the cached record and falls back to the in-memory resource, while
 * media getters prefer cached files or base64 images over remote URLs. Database changes push the
 * record's loading state to every subscriber of subscribeOnLoading, and unsubscribe ends the
 * watch.
 */
package com.fennotra.news.datalayer

import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.ImageView

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.AppController
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.Vars.EResourceType
import com.fennotra.news.mixin.fixHttp
import com.fennotra.news.mixin.fromBase64
import com.fennotra.news.mixin.json
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.model.CatalogResource
import com.fennotra.news.model.DistractorItem
import com.fennotra.news.model.HotSpot
import com.fennotra.news.model.MediaResource
import com.fennotra.news.model.Quiz
import com.fennotra.news.model.Transcript
import com.fennotra.news.model.VoxyResource
import com.fennotra.news.model.VoxyString
import com.fennotra.news.view.legacyActivities.VoxyActivityFragment
import com.fennotra.news.view.widget.loadImage

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import java.util.ArrayList
import java.util.Locale

import kotlinx.serialization.builtins.nullable

import timber.log.Timber

/**
 * Business logic related to VoxyResource and its sub-data-classes
 */
class ResourceHelperRx {

    /**
     * class constructor
     * @param id Id for the class
     */
    constructor(id: String) {
        // Property initializers, the emitter list included, run before this body, so init can
        // already notify subscribers; the assignment after init overwrites whatever init has
        // stored in cachedResource by then.
        this.id = id
        init()
        this.cachedResource = AppController.get().dataHelper.getResource(id)
    }

    /**
     * Kept as the fallback that getResourceNullable returns while no cached JSON has been decoded.
     */
    constructor(resource: VoxyResource) : this(resource.id) {
        this.notCachedResource = resource
    }

    /**
     * constructor for ResourceHelperRx
     */
    constructor(resource: MediaResource) :
            this(resource.id) {
        // Builds a minimal resource from the media item with only id, title and photo URL (taken
        // from image) set; its other fields keep whatever VoxyResource starts with.
        this.notCachedResource = VoxyResource()
        notCachedResource?.id = resource.id
        notCachedResource?.title = resource.title
        notCachedResource?.photoUrl = resource.image
        this.levelName = resource.levelName
    }

    /**
     * constructor for ResourceHelperRx
     */
    constructor(resource: CatalogResource) :
            this(resource.objectId!!) {
        // The objectId!! in the delegation throws before this body when objectId is null; only the
        // id is copied into the fallback resource.
        val resourceT = VoxyResource()
        resourceT.id = resource.objectId
        this.notCachedResource = resourceT
    }

    /* observable that emits all new actual loading states */
    val subscribeOnLoading: Observable<Int> = Observable.create { emitter.add(it) }

    /* list of consumers for emitting new loading states */
    private val emitter: MutableList<ObservableEmitter<Int>> = mutableListOf()

    /* Resource Id */
    val id: String

    /* cached resource object */
    private var cachedResource: CachedVoxyResource? = null

    /* resource object decoded from the cached json */
    private var doubleCachedResource: VoxyResource? = null

    private var notCachedResource: VoxyResource? = null

    /**
     * Within this class only the MediaResource constructor assigns it; otherwise it stays empty.
     */
    var levelName = ""

    /* disposable for observable subscription */
    private lateinit var disposable: Disposable

    // id from service
    var idFromService: String = ""

    //all conversation transcript
    private var conversationTranscript: MutableList<Transcript> = mutableListOf()

    //music transcript
    private var musicTranscript: MutableList<Transcript> = mutableListOf()

    /**
     * runs toDo on every new loading state, errors are ignored
     */
    fun addSubscription(toDo: () -> Unit): Disposable {
        // Each call subscribes anew, which through Observable.create registers one more emitter;
        // the emitted state is dropped, errors are swallowed by the empty handler, and the caller
        // owns the returned Disposable.
        return subscribeOnLoading.subscribe({ toDo() }, { })
    }

    /* attempts request resource from DB */
    fun init() {
        // asFlowable emits the matching results now and again after each change, so this
        // subscription keeps cachedResource in step with the database.
        val configQuery = AppController.get().realm.where(CachedVoxyResource::class.java)
            .equalTo("id", id).findAll()
        disposable = configQuery.asFlowable().subscribe(
            {
                // An empty result clears the record, so loadingState falls back to 2 and the media
                // getters fall back to remote URLs.
                if (it.isEmpty()) cachedResource = null
                else {
                    cachedResource = it.first()
                    doubleCachedResource = cachedResource?.resourceJson?.let { resourceJson ->
                        json.decodeFromString(
                            VoxyResource.serializer().nullable,
                            resourceJson
                        )
                    }
                    // Subscribers are told the first record's loadingState only after the record
                    // and its decoded resource are stored, so their callbacks read fresh data.
                    emitter.forEach { cons -> cons.onNext(it.first()!!.loadingState) }
                }
            }, {
                // Errors are reported to Crashlytics and the log, then init is scheduled again
                // after 20 so the watch restarts with a new query and a new disposable.
                it?.let { throwable ->
                    FirebaseCrashlytics.getInstance().recordException(throwable)
                    Timber.e(throwable)
                }
                postDelayed(20, ::init)
            })
    }

    /**
     * returns resource
     */
    fun getResource() = getResourceNullable()

    // Property forms of the getters below, as callers read them
    val title: String @JvmName("titleValue") get() = getTitle()
    val intro: String @JvmName("introValue") get() = getIntro()
    val timestampQuiz: List<Quiz> @JvmName("timestampQuizValue") get() = getTimestampQuiz()
    val hotspots: Array<HotSpot> @JvmName("hotspotsValue") get() = getHotspots()
    val duration: Double? @JvmName("durationValue") get() = getDuration()
    val body: String @JvmName("bodyValue") get() = getBody()

    /**
     * Decodes the cached JSON only while no decoded copy exists, so repeated reads reuse one
     * object; with no JSON the constructor-supplied resource is returned, or null if there is
     * none.
     */
    private fun getResourceNullable(): VoxyResource? {
        if (doubleCachedResource == null)
            doubleCachedResource = cachedResource?.resourceJson?.let { resourceJson ->
                json.decodeFromString(
                    VoxyResource.serializer().nullable,
                    resourceJson
                )
            }
        return doubleCachedResource ?: notCachedResource
    }

    /**
     * returns resource loadingState
     */
    val loadingState: Int
        get() = cachedResource?.loadingState ?: 2

    /**
     * resource title getter
     */
    fun getTitle(): String = getResource()?.title ?: ""

    /**
     * resource intro getter
     */
    fun getIntro(): String = getResource()?.intro ?: ""

    /**
     * resource quizes getter
     */
    val quiz: List<Quiz>
        get() {
            // toList returns a new list, so changes to the result don't reach the resource; a
            // missing resource or quiz gives an empty list.
            return getResource()?.quiz?.toList() ?: emptyList()
        }

    /**
     * gets additional list of quizes for the current VoxyResource
     */
    fun getTimestampQuiz(): List<Quiz> {
        // Unlike quiz, this returns the resource's own list when present and a new empty ArrayList
        // otherwise.
        return getResource()?.timestampQuiz ?: ArrayList()
    }

    /**
     * returns Strings class from voxyResource
     */
    val strings: List<VoxyString>
        get() {
            return getResource()?.strings ?: ArrayList()
        }

    /**
     * returns resource type from voxyResource
     */
    val type: String?
        get() {
            return getResource()?.type
        }

    /**
     * returns hotspots from voxyResource
     */
    fun getHotspots(): Array<HotSpot> = getResource()?.hotspots ?: emptyArray()

    /**
     * returns video Uri from VoxyResource
     */
    val videoUri: Uri?
        get() {
            // The cached record's video wins; the raw remote URL is used only when there is no
            // record or its video is null, and neither gives a null Uri.
            var videoUrl: String? = null
            if (cachedResource != null) {
                videoUrl = cachedResource?.video
            }
            if (videoUrl == null) {
                videoUrl = getResource()?.videoRawUrl?.url
            }
            return videoUrl?.let { Uri.parse(it) }
        }

    /**
     * returns audio url from VoxyResource
     */
    val audio: String?
        get() {
            // Both a null and an empty cached audio fall back to the resource's audioUrl passed
            // through Utility.formatUrl.
            return if (cachedResource?.audio.isNullOrEmpty()) {
                Utility.formatUrl(getResource()?.audioUrl)
            } else cachedResource?.audio
        }

    /**
     * returns resource duration
     */
    fun getDuration(): Double? {
        return getResource()?.duration
    }

    /**
     * method to get audio for vocabulary string from resource
     */
    fun getAudioUrlForString(string: VoxyString): String? {
        // Finds the cached audio entry whose url equals the string's audioUrl; a match yields its
        // file, or the string's URL if that file is null, and no match or no record yields the
        // string's URL, all passed through fixHttp. Example: audioUrl "a" with an entry of url "a"
        // and file "f" gives "f".fixHttp().
        return (cachedResource?.stringsAudio?.find {
            string.audioUrl == it.url
        }?.let {
            it.file ?: string.audioUrl
        } ?: string.audioUrl)
            ?.fixHttp()
    }

    /**
     * method to get audio for vocabulary string from resource
     */
    fun getAudioUrlForString(string: DistractorItem): String? {
        // Same lookup as the VoxyString overload, applied to distractor items.
        return (cachedResource?.stringsAudio?.find {
            string.audioUrl == it.url
        }?.let {
            it.file ?: string.audioUrl
        } ?: string.audioUrl)
            ?.fixHttp()
    }

    /**
     * returns resourceType from VoxyResource
     */
    val resourceType: EResourceType
        get() = when (type) {
            // Compares type with each constant's toString; any other value, null included, yields
            // VIDEO.
            EResourceType.ARTICLE.toString() -> {
                EResourceType.ARTICLE
            }
            EResourceType.MUSIC.toString() -> {
                EResourceType.MUSIC
            }
            EResourceType.IMAGE.toString() -> {
                EResourceType.IMAGE
            }
            EResourceType.POI.toString() -> {
                EResourceType.POI
            }
            else -> {
                EResourceType.VIDEO
            }
        }

    /**
     * setter for picture based on photoUrl
     * @param view target image view
     */
    fun setPhotoUrl(view: ImageView) {
        // Without a cached base64 photo the remote photoUrl loads with a gray placeholder;
        // otherwise the photo is decoded from base64 into a bitmap. Only OutOfMemoryError is
        // caught, so other exceptions reach the caller.
        try {
            if (cachedResource?.photo == null) {
                view.loadImage(
                    getResource()?.photoUrl,
                    withGrayPlaceholder = true
                )
            } else {
                val b = cachedResource?.photo?.fromBase64()
                view.setImageBitmap(
                    BitmapFactory.decodeByteArray(
                        b, 0,
                        b?.size ?: 0
                    )
                )
            }
        } catch (e: OutOfMemoryError) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * we need to find context for keyword by
     * - searching the word in resource body
     * - return the line/sentence that contains it
     * */
    fun getContextForKeyword(text: String): String {
        // Lowercasing both sides with the default locale makes every match below case-insensitive;
        // the first matching entry or sentence wins, and "" means no match.
        val str = text.lowercase(Locale.getDefault())
        return when (resourceType) {
            EResourceType.POI -> {
                // POI and MUSIC search the transcript entries and return the whole text of the
                // first entry that contains the keyword.
                getConversationTranscript().firstOrNull {
                    it.text.lowercase(Locale.getDefault()).contains(str)
                }?.text ?: ""
            }

            EResourceType.MUSIC -> {
                getMusicTranscript().firstOrNull {
                    it.text.lowercase(Locale.getDefault()).contains(str)
                }?.text ?: ""
            }

            else -> {
                // getIndexForKeyword only gates the search here: a negative index returns ""
                // without splitting the body.
                VoxyActivityFragment
                    .getIndexForKeyword(StringBuilder(getBody()), str).let { index ->
                        if (index >= 0) {
                            // Splits after ., ! or ? followed by whitespace, keeping punctuation
                            // with its sentence, and drops trailing empty pieces. Example: body
                            // "Hi there. The cat sat! Bye" with keyword "Cat" gives "Hi there.",
                            // "The cat sat!", "Bye", and the result "The cat sat!".
                            val sens = getBody().split("(?<=[.!?])\\s+".toRegex())
                            val lastIndex = sens.indexOfLast { it.isNotEmpty() }
                            val sentences = if (lastIndex >= 0) sens.take(lastIndex + 1) else listOf()
                            // This return leaves getContextForKeyword directly from inside the
                            // inline let.
                            return sentences.firstOrNull {
                                it.lowercase(Locale.getDefault()).contains(str)
                            } ?: ""
                        } else {
                            ""
                        }
                    }

            }
        }
    }

    /**
     *  get body
     * */
    fun getBody(): String {
        // POI joins each transcript entry as "name: text" and MUSIC as text alone, each followed
        // by a blank line; entries (A, "Hi") and (B, "Yo") give "A: Hi\n\nB: Yo\n\n". Other types
        // return the resource body or "".
        return when (resourceType) {
            EResourceType.POI -> {
                //conversation transcript
                val conversation = StringBuilder()

                getConversationTranscript().forEach {
                    conversation.append(
                        it.name + ": " + it.text + "\n\n"
                    )
                }

                conversation.toString()
            }

            EResourceType.MUSIC -> {
                val music = StringBuilder()

                getMusicTranscript().forEach {
                    music.append(
                        it.text + "\n\n"
                    )
                }

                music.toString()
            }

            else -> {
                getResource()?.body ?: ""
            }
        }

    }

    /**
     * Keeps the caller's list itself, so later changes to it show in getBody and
     * getContextForKeyword; an empty list is refilled from the resource on the next read.
     */
    fun setConversationTranscript(list: MutableList<Transcript>){
        conversationTranscript = list
    }

    // prepare conversation transcript
    fun getConversationTranscript(): MutableList<Transcript> {
        // Filled from the resource's transcript only while empty, so the copy happens once; a
        // resource without a transcript leaves it empty and the fill is retried on the next call.
        // The internal list itself is returned.
        if (conversationTranscript.isEmpty()) {
            getResource()?.transcript?.let {
                it.forEach {
                    conversationTranscript.add(it)
                }
            }
        }
        return conversationTranscript
    }

    // prepare music transcript
    private fun getMusicTranscript(): MutableList<Transcript> {
        if (musicTranscript.isEmpty()) {
            // The !! throws NullPointerException when there is no resource or it has no
            // transcript; both transcripts copy the same resource transcript.
            getResource()?.transcript!!
                .forEach {
                    musicTranscript.add(it)
                }
        }
        return musicTranscript
    }

    /**
     * unsubscribe observable
     */
    fun unsubscribe() {
        // Swapping in an already-disposed instance means a later call disposes that instance
        // instead of the finished subscription.
        disposable.dispose()
        disposable = Disposables.disposed()
    }

    fun deleteIt() {
        // Acts by id alone, so it works even when no resource has been loaded.
        AppController.get().dataHelper.moveResourceToPartCached(id)
    }

    fun cacheIt() {
        // Passes whichever resource getResource picks, decoded cached JSON first; nothing happens
        // when there is none.
        getResource()?.let {
            AppController.get().dataHelper.cacheResourceForPractice(it)
        }
    }

    fun setImgPreview(view: ImageView, withGrayPlaceholder: Boolean? = true) {
        try {
            // The elvis branch runs only when the cached preview is null, because the let block
            // yields Unit otherwise; a null placeholder flag counts as true. Any Exception is
            // caught and reported, but Errors such as OutOfMemoryError are not.
            cachedResource?.imgresPreview?.let {
                // Deserialize Bitmap
                val b = cachedResource?.imgresPreview?.fromBase64()
                view.setImageBitmap(
                    BitmapFactory.decodeByteArray(
                        b, 0,
                        b?.size ?: 0
                    )
                )
            } ?: let {
                view.loadImage(
                    getResource()?.photoUrls?.imgresPreview,
                    withGrayPlaceholder = withGrayPlaceholder ?: true
                )
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}

/*
 * Gathers app-wide helpers for the Rx and coroutine threading used across the app, Retrofit
 * requests, Realm, text, media and views. Most asynchronous helpers run work in
 * Interactors.iCoroutine.IO and deliver callbacks in Interactors.iCoroutine.Main. The
 * executeRequest family awaits a Retrofit Call through tryAsync. A successful response goes to
 * onSuccess, a parsable error body becomes an ErrorResponse for onError, and anything else goes to
 * onFailure. The lazily built json instance is shared by request error parsing and by the toJson
 * and fromJson helpers.
 */
package com.fennotra.news.mixin

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle
import android.util.Log
import android.view.TextureView
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.view.allViews
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.R
import com.fennotra.news.model.ErrorResponse
import com.fennotra.news.view.base.VoxyFragment
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import java.io.Closeable
import java.util.Base64
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import retrofit2.Call
import retrofit2.awaitResponse
import us.zoom.sdk.ZoomVideoSDKVideoView

/**
 * Built on first use. ignoreUnknownKeys lets responses carry extra fields. coerceInputValues makes
 * a null or unknown enum value for a non-nullable property that has a default fall back to that
 * default instead of failing.
 */
val json:Json by lazy {
    Json { coerceInputValues =  true; ignoreUnknownKeys = true }
}


/**
 * The name falls back to the id, and the channel defaults to low importance with no lights or
 * vibration.
 */
fun NotificationManager.notificationChannel(id:String, name:String = id, importance:Int = NotificationManager.IMPORTANCE_LOW, enableLights:Boolean = false, enableVibration:Boolean = false){
    val channel = NotificationChannel(id, name, importance)

    channel.enableLights(enableLights)
    channel.enableVibration(enableVibration)

    createNotificationChannel(channel)
}

/**
 * Upstream work is subscribed on the Rx io pool, and downstream emissions are delivered on the
 * Android main thread.
 */
fun <T :Any> Observable<T>.scheduleIOUI(): Observable<T> = this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
fun <T :Any> Single<T>.scheduleIOUI(): Single<T> = this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

// Shared so that cancelDelayed can remove callbacks posted by postDelayed
private val mainHandler = Handler(Looper.getMainLooper())

/**
 * The Runnable instance passed here is the key for removal, so callers must keep it to cancel with
 * cancelDelayed.
 */
fun postDelayed(millis: Long, toDo: Runnable){
    mainHandler.postDelayed(toDo, millis)
}

/**
 * Removes every pending post of this exact Runnable. If it already ran, nothing happens.
 */
fun cancelDelayed(toDo: Runnable){
    mainHandler.removeCallbacks(toDo)
}


/**
 * Any Exception is printed and turned into null. A block that legitimately returns null therefore
 * looks like a failure to callers such as tryLaunch.
 */
fun <T> CoroutineScope.tryAsync(toDo:suspend ()->T?): Deferred<T?> = async (Interactors.iCoroutine.IO) {
    try{
        return@async toDo ()
    }catch (e: Exception){
        e.printStackTrace()
        return@async null
    }
}

/**
 * Launched in GlobalScope, so it is tied to no lifecycle. Wrapping in Result keeps a null success
 * distinct from a failure.
 */
fun <T> tryAsync(toDo:suspend ()->T): Deferred<Result<T>> = GlobalScope.async (Interactors.iCoroutine.IO) {
    try{
        return@async Result.success( toDo () )
    }catch (e: Exception){
        e.printStackTrace()
        return@async Result.failure(e)
    }
}

/**
 * Returns the same Deferred so onSuccess and onFailure can be chained. Each call starts its own
 * waiter, and only the callback matching the outcome runs.
 */
fun <T:Any?> Deferred<Result<T>>.onSuccess(todo:(value:T)->Unit): Deferred<Result<T>> = this.apply {
    GlobalScope.launch(Interactors.iCoroutine.IO) {
        val result = await()
        withContext(Interactors.iCoroutine.Main){
            result.onSuccess { todo( it ) }
        }
    }
}
fun <T:Any?> Deferred<Result<T>>.onFailure(todo:(error:Throwable)->Unit): Deferred<Result<T>> = this.apply {
    GlobalScope.launch(Interactors.iCoroutine.IO) {
        val result = await()
        withContext(Interactors.iCoroutine.Main){
            result.exceptionOrNull()?.let { todo( it ) }
        }
    }
}

/**
 * Uses the scope-bound tryAsync, so a thrown exception and a null result both end in onFailure.
 */
fun <T> CoroutineScope.tryLaunch(toDo:suspend ()->T?, onSuccess: ((T)->Unit), onFailure: (()->Unit)){
    launch(Interactors.iCoroutine.Main) {
        val result = tryAsync(toDo).await()


        if(result != null) onSuccess(result)
        else onFailure()
    }
}

/**
 * If awaitResponse throws, result is null and result!! throws inside the try, which routes to
 * onFailure. For a non-2xx response whose body parses, onError receives it. If onError is null, no
 * callback runs at all. A success may pass a null body, as with a 204.
 */
fun <R>executeRequest(toDo: Call<R>, onSuccess: ((R?)->Unit) = {}, onFailure: (()->Unit) = {}, onError: ((ErrorResponse)->Unit)? = null) {
    GlobalScope.launch(Interactors.iCoroutine.Main) {
        val result = tryAsync {
            toDo.awaitResponse()
        }.await()

        if(result?.isSuccessful() == true ){
            onSuccess(result.body())
        }else{
            try {
                val errorStr = result!!.errorBody()!!.string()
                val error = json.decodeFromString(ErrorResponse.serializer(), errorStr)
                // The HTTP status overwrites any code parsed from the body, so a 404 always
                // reports 404.
                error.code = result.code()

                onError?.invoke(error)
            }catch (e: Exception){
                onFailure()
            }
        }
    }
}

/**
 * Delegates to the Context overload through baseContext. The default onFailure shows a toast.
 */
fun <Q> Activity.executeRequest(toDo: Call<Q>, onSuccess: (Q?)->Unit, onFailure: (Int)->Unit = { Toast.makeText(this, R.string.failedToConnect, Toast.LENGTH_SHORT).show() }, onError: ((ErrorResponse)->Unit)? = null) {
    baseContext.executeRequest(toDo, onSuccess, onFailure, onError)
}

/**
 * When the fragment has no activity, the request is never made and no callback fires.
 */
fun <Q> VoxyFragment.executeRequest(toDo: Call<Q>, onSuccess: (Q?)->Unit, onFailure: (Int)->Unit = { Toast.makeText(activity, R.string.failedToConnect, Toast.LENGTH_SHORT).show() }, onError: ((ErrorResponse)->Unit)? = null) {
    activity?.executeRequest(toDo, onSuccess, onFailure, onError)
}

/**
 * Like the Call overload, this does nothing while the fragment is detached.
 */
fun <Q> VoxyFragment.executeRequest(toDo: suspend() -> Q?, onSuccess: (Q?)->Unit, onFailure: (Exception)->Unit = { Toast.makeText(activity, R.string.failedToConnect, Toast.LENGTH_SHORT).show() }) {
    activity?.executeRequest(toDo, onSuccess, onFailure)
}

/**
 * Unlike the top-level version, onFailure gets the HTTP code. For example, a 500 with an
 * unparsable body gives onFailure(500), and a thrown network exception gives onFailure(0).
 */
fun <Q> Context.executeRequest(toDo: Call<Q>, onSuccess: (Q?)->Unit, onFailure: (Int)->Unit = { Toast.makeText(this, R.string.failedToConnect, Toast.LENGTH_SHORT).show() }, onError: ((ErrorResponse)->Unit)? = null) {
    GlobalScope.launch(Interactors.iCoroutine.Main) {
        val result = tryAsync {
            toDo.awaitResponse()
        }.await()

        if(result?.isSuccessful() == true ){
            onSuccess(result.body())
        }else{
            try {
                val errorStr = result!!.errorBody()!!.string()
                val error = json.decodeFromString(ErrorResponse.serializer(), errorStr)
                error.code = result.code()

                onError?.invoke(error)
            }catch (e: Exception){
                onFailure(result?.code() ?: 0)
            }
        }
    }
}

/**
 * The withContext holding onSuccess is inside the try. An Exception thrown by onSuccess itself is
 * therefore caught and delivered to onFailure as well.
 */
fun <Q> Context.executeRequest(toDo: suspend() -> Q?, onSuccess: (Q?)->Unit, onFailure: (Exception)->Unit = { Toast.makeText(this, R.string.failedToConnect, Toast.LENGTH_SHORT).show() }) {
    GlobalScope.launch(Interactors.iCoroutine.IO) {
        try {
            val result = toDo()

            withContext(Interactors.iCoroutine.Main){
                onSuccess(result)
            }
        }catch (e: Exception){
            e.printStackTrace()
            withContext(Interactors.iCoroutine.Main){
                onFailure(e)
            }
        }
    }
}

/**
 * executeTransaction runs synchronously and commits, or cancels and rethrows if the block throws.
 * use then closes the Realm, so managed objects from it must not be used after this returns.
 */
fun realmTransaction(transaction: (Realm)->Unit){
    Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction {
            transaction(it)
        }
    }
}

/**
 * Each flag is added to the tab intent, for example FLAG_ACTIVITY_NEW_TASK when launching from a
 * non-Activity context. A failing launch, such as no app able to open the URL, becomes a toast.
 */
fun Context.inAppBrowser(url:String, vararg flags:Int){
    val tabBuilder = CustomTabsIntent.Builder().setToolbarColor(ContextCompat.getColor(this, R.color.primary)).build()

    flags.forEach { flag ->
        tabBuilder.intent.addFlags(flag)
    }

    runCatching {
        tabBuilder.launchUrl(this, Uri.parse(url))
    }.onFailure{
        Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Legacy mode separates block-level elements such as paragraphs with blank lines.
 */
fun String.fromHTML(): Spanned {
    return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
}

/**
 * Uses the system display density and truncates. For example, 10 at density 2.625 gives 26.25,
 * which becomes 26.
 */
val Int.dpToPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()


/**
 * reified lets the serializer for T be resolved at the call site with the shared json settings.
 */
inline fun <reified T>toJson(obj:T):String {
    return json.encodeToString(obj)
}

/**
 * Only null input yields null. Malformed JSON still throws.
 */
inline fun <reified T>tryFromJson(str:String?):T?{
    return if (str == null) null else json.decodeFromString<T>(str)
}
inline fun <reified T>fromJson(str:String):T{
    return json.decodeFromString(str)
}


/**
 * Only the first character changes, title-cased in the default locale, so "news feed" becomes
 * "News feed". An empty string is returned as is.
 */
fun String.capitalize():String{
    if (this.isNotEmpty()){
        return StringBuilder().apply {
            val firstChar = this@capitalize[0]
            append( if (firstChar.isLowerCase()) firstChar.titlecase(Locale.getDefault()) else firstChar.toString() )
            append(this@capitalize.substring(1))
        }.toString()
    }
    return this
}

/**
 * Spans only the first occurrence. If string is absent, indexOf gives -1 and setSpan throws.
 */
fun SpannableString.setSpan(string:String, span:CharacterStyle){
    val start = this.indexOf(string)
    setSpan( span, start, start + string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}



/**
 * Turns underscore forms into BCP 47 tags, so "en_US" becomes "en-US".
 */
fun createLocale(locale:String): Locale = Locale.forLanguageTag(locale.replace("_", "-"))


/**
 * Each call builds a new player that the caller must release. Without a url, there is no media
 * item and no prepare, so the caller must set both.
 */
fun Context.mediaPlayer(url:String? = null, withErrorMessage:Boolean = true): ExoPlayer = ExoPlayer.Builder(this).build().apply {
    val self = this

    url?.let {
        setMediaItem( MediaItem.fromUri( it ) )
    }

    this.addListener(object: Player.Listener{
        override fun onPlaybackStateChanged(playbackState: Int) {
            val ended = playbackState == Player.STATE_ENDED

            if(ended){
                // On a single item this rewinds to its start. Pausing stops it from resuming right
                // away, so the next play starts over.
                self.seekToPrevious ()
                self.pause()
            }
        }
        // Logs the message and source URI, optionally shows a toast, and always records the error
        // to Crashlytics.
        override fun onPlayerError(error: PlaybackException) {
            Log.d("AudioPlayer error", error.localizedMessage)
            Log.d("AudioPlayer source", self.currentMediaItem?.localConfiguration?.uri.toString())

            if(withErrorMessage)Toast.makeText(this@mediaPlayer, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
            FirebaseCrashlytics.getInstance().recordException(error)
        }
    })

    // Prepared only when a url was given, matching the media item set above.
    url?.let {
        prepare()
    }
}

/**
 * Scales only the HSV value. A ratio of 0.5 halves brightness and 1.0 keeps it. The result is
 * always fully opaque, because the input's alpha is not carried over.
 */
fun changeBrightness(color:Int, ratio:Float):Int{
    // Get the hue, saturation and value values from the HSV color model.
    val hsv = FloatArray(3)
    Color.colorToHSV(color, hsv)

    // Change the value component of the color using the ratio value.
    hsv[2] = hsv[2] * ratio

    // Return the new color.
    return Color.HSVToColor(hsv)
}

/**
 * Standard Base64 alphabet with padding, not URL-safe. fromBase64 throws IllegalArgumentException
 * on invalid input.
 */
fun ByteArray.base64():String = java.util.Base64.getEncoder().encodeToString(this)
fun String.fromBase64():ByteArray = java.util.Base64.getDecoder().decode(this)

/**
 * Collection runs only while the owner is at least STARTED. It restarts on each return to STARTED
 * and ends when the owner is destroyed.
 */
fun <T> Flow<T>.observeFlow(lifecycleOwner: LifecycleOwner, observer: (value: T) -> Unit) {
    lifecycleOwner.lifecycleScope.launch {
        this@observeFlow.flowWithLifecycle( lifecycleOwner.lifecycle, Lifecycle.State.STARTED ).collectLatest { value ->
            observer( value )
        }
    }
}

/**
 * allViews walks the view itself and all its descendants. The result is null when no TextureView
 * is present.
 */
fun ZoomVideoSDKVideoView.getTextureView(): TextureView? {
        return allViews.filterIsInstance<TextureView>().firstOrNull()
    }

/**
 * The wrapper forwards every callback to the previous listener. Because frames++ > 0 is false on
 * the first update, onUpdated runs on the second update. The wrapper then restores the old
 * listener, so onUpdated fires at most once. Closing the returned Closeable earlier cancels the
 * hook.
 */
fun TextureView.onFirstFrame(onUpdated:()->Unit): Closeable {
    val oldListener = getSurfaceTextureListener()
    val closeable = Closeable{
        surfaceTextureListener = oldListener
    }

    surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        var frames = 0

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            // Without an old listener this returns true, which tells the TextureView to release
            // the SurfaceTexture itself.
            return oldListener?.onSurfaceTextureDestroyed(surface) ?: true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            oldListener?.onSurfaceTextureUpdated(surface)

            if (frames++ > 0) {
                onUpdated()

                closeable.close()
            }
        }

        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            oldListener?.onSurfaceTextureAvailable(surface, width, height)
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            oldListener?.onSurfaceTextureSizeChanged(surface, width, height)
        }
    }

    return closeable
}

/**
 * true maps to 1 and false to 0.
 */
val Boolean.toInt: Int
    get() = if (this) 1 else 0

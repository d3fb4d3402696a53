/*
 * Interface whose default getters return the standard Dispatchers, so an implementer overrides
 * only the contexts it needs.
 */
package com.fennotra.news.mixin

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** The dispatchers the app runs its coroutines on (replaceable in one place). */
interface CoroutineContextProvider {
    val main: CoroutineContext get() = Dispatchers.Main
    val io: CoroutineContext get() = Dispatchers.IO
    val default: CoroutineContext get() = Dispatchers.Default

    /**
     * Upper-case alias that always reads io, so overriding io changes both.
     */
    @Suppress("PropertyName")
    val IO: CoroutineContext get() = io
}

/** Same as main (an extension: as a member its getter would clash with main's on the JVM). */
@Suppress("ObjectPropertyName")
val CoroutineContextProvider.Main: CoroutineContext
    get() = main

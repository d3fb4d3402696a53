package com.fennotra.news.mixin

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** The dispatchers the app runs its coroutines on (replaceable in one place). */
interface CoroutineContextProvider {
    val main: CoroutineContext get() = Dispatchers.Main
    val io: CoroutineContext get() = Dispatchers.IO
    val default: CoroutineContext get() = Dispatchers.Default
}

// The capitalised names some callers use; as extensions, their JVM getters don't clash with main and io.
@Suppress("PropertyName")
val CoroutineContextProvider.Main: CoroutineContext get() = main

@Suppress("PropertyName")
val CoroutineContextProvider.IO: CoroutineContext get() = io

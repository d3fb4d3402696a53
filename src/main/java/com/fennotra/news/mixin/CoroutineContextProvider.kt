package com.fennotra.news.mixin

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** The dispatchers the app runs its coroutines on (replaceable in one place). */
interface CoroutineContextProvider {
    val main: CoroutineContext get() = Dispatchers.Main
    val io: CoroutineContext get() = Dispatchers.IO
    val default: CoroutineContext get() = Dispatchers.Default

    @Suppress("PropertyName")
    val Main: CoroutineContext get() = main

    @Suppress("PropertyName")
    val IO: CoroutineContext get() = io
}

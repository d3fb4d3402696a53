/*
 * Holds the loading screen's minimum display time as a suspend extension on LoadingView that only
 * waits.
 */
package com.fennotra.news.view.custom

import kotlinx.coroutines.delay

/** The shortest time the loading screen stays up, so it does not just flash. */
private const val MIN_LOADING_SCREEN_MS = 500L

/**
 * Runs while the loading screen is first shown; hideLoadingScreen waits for it, so the screen
 * stays up at least [MIN_LOADING_SCREEN_MS].
 */
suspend fun LoadingView.showLoadingScreenJob() {
    // Suspends without blocking a thread; cancelling the calling coroutine ends the wait early.
    delay(MIN_LOADING_SCREEN_MS)
}

package com.fennotra.news.view.base

/**
 * Marks the state a [BaseViewModel] holds for its screen.
 */
interface ViewState

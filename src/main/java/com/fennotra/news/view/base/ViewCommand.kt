package com.fennotra.news.view.base

/**
 * Marks a one-off command a [BaseViewModel] sends to its screen (navigate, show an error, ...).
 */
interface ViewCommand

/*
 * Splash screen state, which holds only a default placeholder value.
 */
package com.fennotra.news.view.splash

import com.fennotra.news.view.base.ViewState

data class SplashViewState(
    val placeHolder: Int = 0,
) : ViewState

package com.fennotra.news.view.utils

import android.net.Uri

/** The receiver form of parseDeeplink, as the catalog screens call it. */
fun Uri?.parseDeeplink(userToken: String): DeeplinkParsingResult = parseDeeplink(this, userToken)

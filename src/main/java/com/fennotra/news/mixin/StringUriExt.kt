/*
 * Drops the query string from a URL by rebuilding it through android.net.Uri.
 */
package com.fennotra.news.mixin

import android.net.Uri

fun String.clearQuery(): String = Uri.parse(this).buildUpon().clearQuery().build().toString()

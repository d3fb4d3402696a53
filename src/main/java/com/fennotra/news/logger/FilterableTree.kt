/*
 * Timber tree that drops log calls below a priority the app can change at run time.
 */
package com.fennotra.news.logger

import timber.log.Timber

/**
 * Logs to logcat the messages of priority logLevelFilter (android.util.Log.VERBOSE ... ASSERT)
 * and above.
 */
class FilterableTree(var logLevelFilter: Int) : Timber.DebugTree() {

    /**
     * Example: with the filter at Log.INFO (4), WARN (5) is printed and DEBUG (3) is dropped.
     */
    override fun isLoggable(tag: String?, priority: Int): Boolean = priority >= logLevelFilter
}

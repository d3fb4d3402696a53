/*
 * Suspending pair builder, shaped to fit a two-argument suspending transform.
 */
package com.fennotra.news.view.activityLab.bubbleGame

internal object CombinedPropertiesPairing {

    suspend operator fun <X : Any?, Y : Any?> invoke(x: X, y: Y): Pair<X, Y> {
        return Pair(x, y)
    }

}

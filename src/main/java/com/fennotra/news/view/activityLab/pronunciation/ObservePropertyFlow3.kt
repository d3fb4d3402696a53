/*
 * Turns upstream into a Flow of Boolean; nothing runs until collect, which then maps each upstream
 * value with callee.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyFlow3<T>(private val upstream: Flow<T>, private val callee: (T)->Boolean): Flow<Boolean>  {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ObservePropertyCollector3(collector, callee))
    }
}

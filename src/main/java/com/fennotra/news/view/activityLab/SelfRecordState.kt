/*
 * The states a record-and-play-back flow can be in, including forced stops.
 */
package com.fennotra.news.view.activityLab

enum class SelfRecordState {
    IDLE,
    RECORDING,
    RECORDED,
    PLAYING,
    FORCED_STOP_RECORDING,
    FORCED_STOP_PLAYING,
}

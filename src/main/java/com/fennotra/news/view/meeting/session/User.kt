/*
 * Immutable snapshot of one meeting participant: identity, audio, camera, hand and loading flags,
 * plus the video canvas to render.
 */
package com.fennotra.news.view.meeting.session

import us.zoom.sdk.ZoomVideoSDKVideoCanvas

data class User(
    val id: String,
    val name: String,
    val muted: Boolean,
    val talking: Boolean,
    val videoStream: ZoomVideoSDKVideoCanvas,
    val camera: Boolean,
    val initials: String,
    val local: Boolean,
    val signal: Int,
    val hand: Boolean = false,
    val loading: Boolean = true,
)

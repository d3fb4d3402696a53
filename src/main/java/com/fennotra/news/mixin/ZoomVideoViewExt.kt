package com.fennotra.news.mixin

import android.view.TextureView
import us.zoom.sdk.ZoomVideoSDKVideoView

/** The TextureView the video is rendered into (function form of the textureView property). */
fun ZoomVideoSDKVideoView.getTextureView(): TextureView? = textureView

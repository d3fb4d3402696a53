/*
 * Supplies ExoPlayer instances through Koin, configured for playback of spoken media content.
 */
package com.fennotra.news.di.presentation.audio

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C.AUDIO_CONTENT_TYPE_SPEECH
import androidx.media3.common.C.USAGE_MEDIA
import androidx.media3.exoplayer.ExoPlayer
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val audioModule = module {
    // factory builds a new player on every injection, so each holder owns its instance and must
    // release it.
    factory{
        // Passing true makes the player request and handle audio focus itself.
        ExoPlayer.Builder(androidContext())
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AUDIO_CONTENT_TYPE_SPEECH)
                    .setUsage(USAGE_MEDIA)             // audio playback
                    .build(),
                true                                             // handle audio focus
            )
            .build()
    }
}

/*
 * Holds at most one MediaRecorder at a time. start() releases any previous recorder before
 * building a new one, and stop() frees it, so stop() is harmless when nothing is recording.
 */
package com.fennotra.news.mixin.audioRecorder

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import java.io.File

/** Records the microphone into a file (AAC in an MPEG-4 container), from start() to stop(). */
class AndroidAudioRecorder(private val context: Context) {

    private var recorder: MediaRecorder? = null

    /**
     * From Android S the recorder is built with the context; before that, the deprecated
     * no-argument constructor is used.
     */
    private fun createRecorder(): MediaRecorder =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(context)
        else @Suppress("DEPRECATION") MediaRecorder()

    fun start(outputFile: File) {
        stop()
        // MediaRecorder requires this order: source, then format, then encoder and file, then
        // prepare, then start.
        recorder = createRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(outputFile.absolutePath)
            prepare()
            start()
        }
    }

    fun stop() {
        recorder?.let {
            try {
                it.stop()
            } catch (e: RuntimeException) {
                // stopped before any audio was recorded: the file stays empty
            }
            // reset then release frees the native recorder, even when stop threw.
            it.reset()
            it.release()
        }
        recorder = null
    }
}

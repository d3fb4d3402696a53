/*
 * A serializable word entry whose equality and hash follow its key, while sorting follows its
 * text. setTiming records a clamped elapsed time in whole seconds with formatted start and end
 * stamps, and the companion shuffles a list in place.
 */
package com.fennotra.news.model

import com.fennotra.news.mixin.Utility
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VoxyString : java.io.Serializable, Comparable<VoxyString> {
    @SerialName("audio_url")
    var audioUrl: String? = null
        get() = Utility.formatUrl(field)

    var definition: String? = null
    var distractors = Distractor()
    @SerialName("_id")
    var id: String? = null
    var key: String = ""
    var pos: String? = null
    var text: String? = null
    var index = -1
    var totalTime = 0
    var startTime = ""
    private var endTime = ""

    @SerialName("chosen_distractors")
    var chosenDistractors: ArrayList<String>? = null

    fun setTiming(startMillis: Long, endMillis: Long) {
        var endMillis = endMillis
        // Integer division truncates: 1500 ms gives 1, and 999 ms gives 0, which is then raised to
        // 1.
        totalTime = ((endMillis - startMillis) / 1000).toInt()
        if (totalTime == 0) {
            totalTime = 1
        }
        // Durations over 120 s are capped, and the end instant is moved so the end stamp matches
        // the capped total.
        if (totalTime > 120) {
            totalTime = 120
            endMillis = startMillis + (120 * 1000)
        }
        val s = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.getDefault())
        startTime = s.format(Date(startMillis))
        endTime = s.format(Date(endMillis))
    }

    override fun equals(other: Any?): Boolean {
        return if (other is VoxyString) {
            // Only key decides equality, so two entries with the same key but different text are
            // equal.
            other.key == this.key
        } else super.equals(other)
    }

    override fun compareTo(other: VoxyString): Int {
        // Throws if either text is null, and orders by text even though equality uses key.
        return text!!.compareTo(other.text!!)
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    companion object {
        fun shuffle(ar: MutableList<VoxyString>) {
            val rnd = Random()
            // Fisher-Yates shuffle: each position from the end is swapped with a random index from
            // 0 to i inclusive.
            for (i in ar.size - 1 downTo 1) {
                val index = rnd.nextInt(i + 1)
                // Simple swap
                val a = ar[index]
                ar[index] = ar[i]
                ar[i] = a
            }
        }
    }
}

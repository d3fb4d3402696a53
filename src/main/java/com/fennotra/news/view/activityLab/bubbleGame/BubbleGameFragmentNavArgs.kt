/*
 * Supplies the fragment's arguments Bundle on demand, when invoked.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import android.os.Bundle
import androidx.fragment.app.Fragment

class BubbleGameFragmentNavArgs(private val fragment: Fragment) : () -> Bundle {

    override fun invoke(): Bundle {
        val argsProducer = fragment
        // Arguments are read at each call, so null arguments throw IllegalStateException instead
        // of giving an empty Bundle.
        return argsProducer.arguments ?: throw IllegalStateException(
            "Fragment $argsProducer has null arguments"
        )
    }
}

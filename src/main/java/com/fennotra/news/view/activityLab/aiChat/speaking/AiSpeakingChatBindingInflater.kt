/*
 * Wraps the generated binding's inflate call as a function object of type (LayoutInflater,
 * ViewGroup?, Boolean) -> FragmentAiChatBinding.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fennotra.news.databinding.FragmentAiChatBinding

internal object AiSpeakingChatBindingInflater : (
        LayoutInflater, ViewGroup?, Boolean
) -> FragmentAiChatBinding {
    /**
     * All three arguments pass through to inflate unchanged.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean)
            : FragmentAiChatBinding = FragmentAiChatBinding
        .inflate(inflater, parent, attachToParent)
}

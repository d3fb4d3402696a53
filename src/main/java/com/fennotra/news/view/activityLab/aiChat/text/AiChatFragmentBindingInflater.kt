/*
 * Turns FragmentAiChatBinding.inflate into a three-argument function object, passing the inflater,
 * parent and attach flag through unchanged.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fennotra.news.databinding.FragmentAiChatBinding

internal class AiChatFragmentBindingInflater: kotlin.jvm.functions.Function3<LayoutInflater, ViewGroup?, Boolean, FragmentAiChatBinding> {
    internal companion object {
        @JvmStatic
        internal val INSTANCE = com.fennotra.news.view.activityLab.aiChat.text.AiChatFragmentBindingInflater()
    }

    /**
     * The constructor is private, so callers use the shared companion INSTANCE instead of creating
     * their own.
     */
    private constructor()

    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentAiChatBinding {
        return FragmentAiChatBinding.inflate(p1, p2, p3)
    }
}

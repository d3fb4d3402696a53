/*
 * Lets the fragment's handleViewCommand be passed as a plain function, forwarding every command to
 * it unchanged.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

internal class ViewCommandHandler(
        private val fragment: AiSpeakingChatFragment
) : (AiSpeakingChatViewCommand) -> Unit {
    override fun invoke(command: AiSpeakingChatViewCommand) {
        fragment.handleViewCommand(command)
    }
}

/*
 * Function object that passes each AiChatViewCommand to the given fragment's handleViewCommand.
 */
package com.fennotra.news.view.activityLab.aiChat.text

internal class HandleViewCommandReference(
    private val fragment: AiChatFragment
): kotlin.jvm.functions.Function1<AiChatViewCommand, Unit> {
    override fun invoke(p1: AiChatViewCommand) {
        fragment.handleViewCommand(p1)
    }
}

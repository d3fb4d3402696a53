/*
 * One-shot events the chat history screen sends to its view: show a string-resource error, or
 * navigate back.
 */
package com.fennotra.news.view.classes.myClasses.chatMessagesHistory

import androidx.annotation.StringRes

import com.fennotra.news.view.base.ViewCommand

sealed class ChatHistoryViewCommand : ViewCommand {
    data class ShowError(@StringRes val errorMessageRes: Int) : ChatHistoryViewCommand()
    object NavigateBack : ChatHistoryViewCommand()
}

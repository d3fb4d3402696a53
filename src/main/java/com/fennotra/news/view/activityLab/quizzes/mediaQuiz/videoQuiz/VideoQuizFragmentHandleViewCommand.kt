/*
 * Adapts the fragment into a command-handling function, so each MediaQuizViewCommand passed in
 * goes to its handleViewCommand.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import com.fennotra.news.view.activityLab.quizzes.mediaQuiz.MediaQuizViewCommand

private class VideoQuizFragmentHandleViewCommand(
    private val owner: VideoQuizFragment
) : (MediaQuizViewCommand) -> Unit {
    override fun invoke(command: MediaQuizViewCommand) = owner.handleViewCommand(command)
}

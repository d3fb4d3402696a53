/*
 * Routes view commands to handleViewCommand; the held fragment must be a ReadingQuizFragment, or
 * the cast throws.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

private class ReadingQuizCommandHandler(private val fragment: Any) : (ReadingQuizViewCommand) -> Unit {
    override fun invoke(command: ReadingQuizViewCommand) {
        (fragment as ReadingQuizFragment).handleViewCommand(command)
    }
}

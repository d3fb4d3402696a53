/*
 * Returns the fragment's handleViewCommand bound to this instance, usable as a command collector.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import com.fennotra.news.view.activityLab.quizzes.mediaQuiz.MediaQuizViewCommand

internal fun ListeningQuizFragment.viewCommandHandler(): (MediaQuizViewCommand) -> Unit = this::handleViewCommand

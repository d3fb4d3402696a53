/*
 * Exposes the fragment's handleViewCommand as a plain command-handling function reference.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

private fun InfoMatchFragment.viewCommandHandler(): (InfoMatchViewCommand) -> Unit =
    this::handleViewCommand

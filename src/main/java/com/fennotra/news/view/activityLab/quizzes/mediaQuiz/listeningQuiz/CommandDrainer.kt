package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import com.fennotra.news.view.activityLab.quizzes.mediaQuiz.MediaQuizViewCommand

import java.util.LinkedList

// Hands every queued command to the collector until the queue is empty.
internal fun drainCommands(collector: (MediaQuizViewCommand) -> Unit): suspend (LinkedList<MediaQuizViewCommand>) -> Unit =
    { queue ->
        var item: MediaQuizViewCommand?

        do {
            // poll removes the head, or returns null once the queue is empty, which ends the loop,
            // so each queued command is delivered exactly once.
            item = queue.poll()
            item?.let { collector(it) }
        } while (item != null)
    }

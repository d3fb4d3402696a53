/*
 * Holds the generated FragmentListeningQuizBinding inflate function as a function value, taking
 * inflater, optional parent and attach-to-parent flag.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import android.view.LayoutInflater
import android.view.ViewGroup

import com.fennotra.news.databinding.FragmentListeningQuizBinding

internal val listeningQuizBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentListeningQuizBinding =
    FragmentListeningQuizBinding::inflate

/*
 * Exposes the binding's inflate, taking an inflater, an optional parent and an attach flag, as a
 * reusable function object.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fennotra.news.databinding.FragmentVideoQuizBinding

internal object VideoQuizFragmentBindingInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentVideoQuizBinding> by FragmentVideoQuizBinding::inflate

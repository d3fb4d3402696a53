/*
 * Stores the generated binding's inflate function, taking an inflater, optional parent and
 * attach-to-parent flag.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fennotra.news.databinding.FragmentInfoMatchBinding

private val infoMatchBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentInfoMatchBinding =
    FragmentInfoMatchBinding::inflate

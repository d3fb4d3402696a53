/*
 * Exposes the generated binding's inflate as a function of inflater, optional parent and attach
 * flag.
 */
package com.fennotra.news.view.activityLab.spelling

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fennotra.news.databinding.FragmentSpellingBinding

private val spellingBindingInflater: (
    LayoutInflater,
    ViewGroup?,
    Boolean
) -> FragmentSpellingBinding = FragmentSpellingBinding::inflate
